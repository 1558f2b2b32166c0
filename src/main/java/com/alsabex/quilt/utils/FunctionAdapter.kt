package com.alsabex.quilt.utils

import fp.o_2

/**
 * Lets a Kotlin function be passed where an o_2 is expected; apply only delegates.
 */
class FunctionAdapter<T, K>(val function: Function1<T, K>) : o_2<T, K> {
    override fun apply(value: T): K {
        return function.invoke(value)
    }
}
