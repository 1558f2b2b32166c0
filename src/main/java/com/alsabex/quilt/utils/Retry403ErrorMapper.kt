package com.alsabex.quilt.utils

import bp.n_2
import retrofit2.HttpException

internal class Retry403ErrorMapper(private val retryCount: Long, private val source: n_2<Any>) : Function1<Throwable, n_2<Any>> {
    private var attempts = 0L

    /**
     * The && binds tighter than the ||, so a zero retryCount fails any error, not just a 403.
     */
    override fun invoke(e: Throwable): n_2<Any> {
        // An HTTP 403 is never retried.
        if (e is HttpException && e.code() == 403 || retryCount == 0L || attempts++ >= retryCount)
            return n_2.error(e)
        else {
            // Any item emitted here makes retryWhen resubscribe; the attempts counter allows at
            // most retryCount of them.
            return n_2.just<Any>(e)
        }
    }
}
