/*
 * On error, subscribers receive the outcome of the Single that SingleHttpApiExceptionMapper builds
 * from that error, cast to the same item type.
 */
package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.functions.Function

class SingleHttpErrorResume<ApiCall> : SingleTransformer<ApiCall,ApiCall> {

    override fun apply(it: Single<ApiCall>): Single<ApiCall> =
        it
            .onErrorResumeNext(Function<Throwable, Single<ApiCall>> {
                @Suppress("UNCHECKED_CAST")
                SingleHttpApiExceptionMapper(it) as Single<ApiCall>
            })
}
