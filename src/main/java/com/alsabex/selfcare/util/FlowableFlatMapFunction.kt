/*
 * Adapts a Kotlin lambda to RxJava's Function so it can serve as a flatMap mapper returning a
 * Publisher.
 */
package com.alsabex.selfcare.util

import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class FlowableFlatMapFunction<T,U>(val function: (T) -> Publisher<out U>) : Function<T, Publisher<out U>>{
    override fun apply(p1: T): Publisher<out U> {
        return function(p1)
    }
}
