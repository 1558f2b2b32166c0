/*
 * Lets a single lambda serve as both an RxJava Consumer and a mapping Function. As a consumer it
 * runs the lambda and discards the result. As a function it returns the lambda's result
 * downstream. caseIndex is stored but gives the same behaviour for every value.
 */
package com.alsabex.quilt.repo

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Adapts [callback] to both a consumer and a mapping function; [caseIndex] identifies the call site.
 */
class SwitchingLambdaAdapter(
    val callback: (Any?) -> Any?,
    val caseIndex: Int
) : Consumer<Any?>, Function<Any?, Any?> {

    /**
     * Indexes 0 to 16 and any other value all run the callback, and its return value is thrown
     * away.
     */
    override fun accept(item: Any?) {
        when (caseIndex) {
            0 -> callback.invoke(item)
            1 -> callback.invoke(item)
            2 -> callback.invoke(item)
            3 -> callback.invoke(item)
            4 -> callback.invoke(item)
            5 -> callback.invoke(item)
            6 -> callback.invoke(item)
            7 -> callback.invoke(item)
            8 -> callback.invoke(item)
            9 -> callback.invoke(item)
            10 -> callback.invoke(item)
            11 -> callback.invoke(item)
            12 -> callback.invoke(item)
            13 -> callback.invoke(item)
            14 -> callback.invoke(item)
            15 -> callback.invoke(item)
            16 -> callback.invoke(item)
            else -> callback.invoke(item)
        }
    }

    /**
     * Returns the callback's result for any caseIndex, so a callback of it.toString() turns item 5
     * into "5". RxJava 2 operators reject null values, so a callback used as a mapper must not
     * return null.
     */
    override fun apply(item: Any?): Any? {
        return when (caseIndex) {
            0 -> callback.invoke(item)
            1 -> callback.invoke(item)
            2 -> callback.invoke(item)
            3 -> callback.invoke(item)
            4 -> callback.invoke(item)
            5 -> callback.invoke(item)
            6 -> callback.invoke(item)
            7 -> callback.invoke(item)
            8 -> callback.invoke(item)
            9 -> callback.invoke(item)
            10 -> callback.invoke(item)
            else -> callback.invoke(item)
        }
    }
}
