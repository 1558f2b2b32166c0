package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.v2.sphere.data.SphereCards
import io.reactivex.functions.Function
import io.reactivex.ObservableSource

/**
 * Wraps a Kotlin function as an Rx mapping function; [kind] selects the result type the mapped value is cast to.
 */
class MappingFunctionAdapter(
        @JvmField
        val mapper: ((Any?) -> Any?),
        @JvmField
        val kind: Int): Function<Any?, Any?> {

    /**
     * Each branch only casts the mapper's result. Null passes every branch, a value of another
     * type throws ClassCastException, and any unlisted kind uses the last branch.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            0 -> mapper(t) as e5.c_2?
            1 -> mapper(t) as BillItem?
            2 -> mapper(t) as BillItem?
            3 -> mapper(t) as ObservableSource<*>?
            4 -> mapper(t) as ObservableSource<*>?
            5 -> mapper(t) as Iterable<*>?
            6 -> mapper(t) as ObservableSource<*>?
            7 -> mapper(t) as SphereCards.Result?
            8 -> mapper(t) as ObservableSource<*>?
            else -> mapper(t) as ObservableSource<*>?
        }
    }
}
