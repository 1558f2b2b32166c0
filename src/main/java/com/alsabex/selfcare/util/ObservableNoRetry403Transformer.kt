package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class ObservableNoRetry403Transformer(
    private val maxRetries: Long
) : ObservableTransformer<ApiCall, ApiCall> {

    /**
     * Retry decisions are left to the handler, which also receives the source to resubscribe.
     */
    override fun apply(o: Observable<ApiCall>): Observable<ApiCall> =
        o.retryWhen(
            observableNoRetry403Handler(maxRetries, o)
        )
}
