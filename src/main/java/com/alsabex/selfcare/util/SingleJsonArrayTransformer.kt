package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleTransformer

class SingleJsonArrayTransformer : SingleTransformer<ApiCall, ApiCall> {

    /**
     * A false filter result leaves the Maybe empty and toSingle then fails with
     * NoSuchElementException; the fallback sees only upstream or filter errors.
     */
    override fun apply(it: Single<ApiCall>): Single<ApiCall> =
        it
            .filter(singleSuccessResponseJsonArrayMapper)
            .onErrorResumeNext (singleSuccessResponseJsonArrayFallback)
            .toSingle()
}
