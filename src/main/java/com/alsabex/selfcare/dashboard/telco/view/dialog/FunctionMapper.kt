/*
 * Wraps a Kotlin function as an RxJava Function. Every caseId, including those outside 0 to 5,
 * gives the same result: the function applied to the input. Note that the constructor takes the
 * function first and the caseId second.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import io.reactivex.functions.Function

/**
 * Mapping function that forwards each value to [function]; [caseId] identifies the call site.
 */
class FunctionMapper(val function: (Any?) -> Any?, val caseId: Int) : Function<Any?, Any?> {
    /**
     * Null inputs are passed to the function as they are. A null result, however, is rejected as
     * an error by RxJava 2 operators such as map.
     */
    override fun apply(t: Any?): Any? {
        return when (caseId) {
            0 -> {
                function.invoke(t)
            }
            1 -> {
                function.invoke(t)
            }
            2 -> {
                function.invoke(t)
            }
            3 -> {
                function.invoke(t)
            }
            4 -> {
                function.invoke(t)
            }
            5 -> {
                function.invoke(t)
            }
            else -> {
                function.invoke(t)
            }
        }
    }
}
