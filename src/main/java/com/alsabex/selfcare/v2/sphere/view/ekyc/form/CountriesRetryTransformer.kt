/*
 * Runs each upstream item through SphereCardOrderViewModelV2RetryFlatMap and resubscribes on
 * errors as SphereCardOrderViewModelV2RetryWhen decides. Work is subscribed on the IO scheduler
 * and results are delivered on the Android main thread.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CountriesRetryTransformer : ObservableTransformer<Any, Any> {

  override fun apply(upstream: Observable<Any>): Observable<Any> {
    return upstream.flatMap(SphereCardOrderViewModelV2RetryFlatMap)
        .retryWhen(SphereCardOrderViewModelV2RetryWhen)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
  }
}
