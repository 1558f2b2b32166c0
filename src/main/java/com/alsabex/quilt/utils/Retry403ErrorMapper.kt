package com.alsabex.quilt.utils

import androidx.compose.foundation.layout.c_2
import bp.n_2
import retrofit2.HttpException

internal class Retry403ErrorMapper(private val retryCount: Long, private val source: n_2<Any>) : Function1<Throwable, n_2<Any>> {
    /**
     * The && binds tighter than the ||, so a zero retryCount fails any error, not just a 403.
     */
    override fun invoke(e: Throwable): n_2<Any> {
        // An HTTP 403 is never retried.
        if (e is HttpException && e.code() == 403 || retryCount == 0L)
            return n_2.error(e)
        else {
            // Zipping with rangeLong(0, retryCount) caps the re-emissions at retryCount values.
            return source.zipWith(n_2.rangeLong(0, retryCount), c_2())
        }
    }
}
