/*
 * Resubscribes to a failed Observable whenever the stream built by ObservableNoRetry403Lambda
 * emits; that lambda receives the error stream, maxRetries and the source.
 */
package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class ObservableNoRetry403Transformer<ApiCall>(
    private val maxRetries: Long
) : ObservableTransformer<ApiCall, ApiCall> {

    override fun apply(o: Observable<ApiCall>): Observable<ApiCall> =
        o.retryWhen(
            Function<Observable<Throwable>, ObservableSource<*>> {
                // These casts only change static types to fit the retryWhen signature.
                @Suppress("UNCHECKED_CAST")
                ObservableNoRetry403Lambda(maxRetries, o as Observable<Any>)(it) as ObservableSource<*>
            }
        )
}
