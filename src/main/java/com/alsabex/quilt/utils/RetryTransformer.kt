package com.alsabex.quilt.utils

import bp.n_2
import bp.t_2

class RetryTransformer<T : Any> : t_2<T, T> {

    val retryCount = 3L
    override fun apply(upstream: n_2<T>): n_2<T> {
        // Kind 0 makes SwitchFunction call Retry403Mapper on the error stream, allowing up to 3
        // retries.
        return upstream.retryWhen(SwitchFunction<n_2<Throwable>, n_2<Any>>(0, Retry403Mapper(retryCount, upstream as n_2<Any>)))
    }
}
