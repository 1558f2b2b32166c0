package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleTransformer

class SingleNoRetry403Transformer(
    private val maxRetries: Long
) : SingleTransformer<ApiCall, ApiCall> {

    /**
     * Retries run on the Flowable form; firstOrError converts back to a Single.
     */
    override fun apply(s: Single<ApiCall>): Single<ApiCall> =
        s
        .toFlowable()
            .retryWhen(singleNoRetry403Handler(maxRetries, s))
            .firstOrError()
}
