/*
 * Wraps an order poll. Unfinished orders become RetryException errors and retryWhen resubscribes
 * through RetryWhenFunction. The work runs on io and results arrive on the main thread.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SpherePassportRetryTransformer : ObservableTransformer<SphereOrder, SphereOrder> {

    override fun apply(upstream: Observable<SphereOrder>): Observable<SphereOrder> {

        return upstream.flatMap(PendingOrderRetryFunction)
            .retryWhen(RetryWhenFunction)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


}
