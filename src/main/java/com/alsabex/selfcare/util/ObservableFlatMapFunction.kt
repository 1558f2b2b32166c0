/*
 * Adapts a Kotlin lambda to RxJava's Function so it can serve as a flatMap mapper returning an
 * ObservableSource.
 */
package com.alsabex.selfcare.util

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ObservableFlatMapFunction<T, R>(val function : (T) -> ObservableSource<out R>): Function<T, ObservableSource<out R>> {
    override fun apply(err: T): ObservableSource<out R> {
        return function(err)
    }
}
