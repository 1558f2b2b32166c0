package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleTransformer

class SingleHttpErrorResume : SingleTransformer<ApiCall,ApiCall> {

    /**
     * Any upstream error is replaced by the Single that the mapper returns.
     */
    override fun apply(it: Single<ApiCall>): Single<ApiCall> =
        it
            .onErrorResumeNext ( singleHttpApiExceptionMapper );
}
