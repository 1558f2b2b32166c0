package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleTransformer

class SingleJsonTransformer : SingleTransformer<ApiCall, ApiCall> {

    /**
     * An exception thrown by the mapper becomes the Single's error.
     */
    override fun apply(it: Single<ApiCall>): Single<ApiCall> =
        it
            .map(singleSuccessResponseJsonMapper)
}
