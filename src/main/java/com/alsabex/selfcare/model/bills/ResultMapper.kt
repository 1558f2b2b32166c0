/*
 * Wraps a lambda as an Rx Function and casts its output: kind 0 to List and any other kind to
 * BillItem. An output of another type fails the cast and throws.
 */
package com.alsabex.selfcare.model.bills

import io.reactivex.functions.Function

class ResultMapper(private val mapper: (Any?) -> Any?, private val kind: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        return when(kind) {
            0 -> mapper.invoke(value) as List<*>
            else -> mapper.invoke(value) as BillItem
        }
    }
}
