/*
 * Adapts a one-argument Kotlin lambda to RxJava's Function by calling it with the input.
 */
package com.alsabex.selfcare.util

class SingleFlatMapFunction<T,R>(val function : (T) -> R): io.reactivex.functions.Function<T,R> {
    override fun apply(input: T): R {
        return function(input)
    }
}
