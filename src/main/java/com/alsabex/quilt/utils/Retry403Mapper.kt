package com.alsabex.quilt.utils

import bp.n_2

internal class Retry403Mapper(private val retryCount: Long, private val source: n_2<Any>) : Function1<n_2<Throwable>, n_2<Any>> {
    override fun invoke(error: n_2<Throwable>): n_2<Any> {
        // Every upstream error goes through Retry403ErrorMapper with the same count and source.
        return error.flatMap(FunctionAdapter(Retry403ErrorMapper(retryCount, source)))
    }

}
