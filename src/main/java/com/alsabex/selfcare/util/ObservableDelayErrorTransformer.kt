/*
 * Subscribes on the IO scheduler and observes on the main thread with delayError set, so items
 * already queued arrive before an error; the retry transformer is given a maxRetries of 0.
 */
package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ObservableDelayErrorTransformer<ApiCall> : ObservableTransformer<ApiCall, ApiCall> {

    private val maxRetries = 0L

    override fun apply(observable: Observable<ApiCall>): Observable<ApiCall> =
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .compose(ObservableNoRetry403Transformer(maxRetries))
}
