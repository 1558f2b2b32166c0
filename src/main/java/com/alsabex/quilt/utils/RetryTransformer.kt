/*
 * Adds retrying to an Observable, except after an HTTP 403.
 */
package com.alsabex.quilt.utils

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class RetryTransformer<T : Any> : ObservableTransformer<T, T> {

    /**
     * Four straight non-403 failures: three resubscriptions, then the fourth error passes
     * downstream.
     */
    val retryCount = 3L
    override fun apply(upstream: Observable<T>): Observable<T> {
        return upstream.retryWhen(SwitchFunction<Observable<Throwable>, Observable<Any>>(0, Retry403Mapper(retryCount, upstream as Observable<Any>)))
    }
}
