package com.alsabex.quilt.utils

import io.reactivex.functions.Function

/**
 * Lets a Kotlin function be passed where a Function is expected; apply only delegates.
 */
class FunctionAdapter<T, K>(val function: Function1<T, K>) : Function<T, K> {
    override fun apply(value: T): K {
        return function.invoke(value)
    }
}
