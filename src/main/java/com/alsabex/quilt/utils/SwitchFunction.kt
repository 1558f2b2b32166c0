/*
 * Adapts a stored value to an RxJava Function, used as either the function to call or a constant.
 */
package com.alsabex.quilt.utils

import io.reactivex.functions.Function

/**
 * Kinds 0 to 8 apply the wrapped function; any other kind returns the stored value itself.
 */
class SwitchFunction<T, K>(val kind: Int, val value: Any?) : Function<T, K> {
    override fun apply(t: T): K {
        when (kind) {
            // A value that is not a Function1 throws ClassCastException here.
            0 -> return (value as Function1<T, K>).invoke(t)
            1 -> return (value as Function1<T, K>).invoke(t)
            2 -> return (value as Function1<T, K>).invoke(t)
            3 -> return (value as Function1<T, K>).invoke(t)
            4 -> return (value as Function1<T, K>).invoke(t)
            5 -> return (value as Function1<T, K>).invoke(t)
            6 -> return (value as Function1<T, K>).invoke(t)
            7 -> return (value as Function1<T, K>).invoke(t)
            8 -> return (value as Function1<T, K>).invoke(t)
            else -> run {
                // Erasure leaves K unchecked, so a wrong type fails only where the result is used.
                return value as K
            }
        }
    }
}
