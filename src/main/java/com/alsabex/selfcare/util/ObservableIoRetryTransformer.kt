/*
 * Subscribes on the IO scheduler and observes on the main thread without delayError, so an error
 * can overtake queued items; it then applies ObservableNoRetry403Transformer with the caller's
 * maxRetries.
 */
package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ObservableIoRetryTransformer<ApiCall>(
    private val maxRetries: Long
) : ObservableTransformer<ApiCall, ApiCall> {

    override fun apply(observable: Observable<ApiCall>): Observable<ApiCall> =
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(ObservableNoRetry403Transformer(maxRetries))
}
