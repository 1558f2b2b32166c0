/*
 * Wraps an untyped function as an RxJava mapping function whose result is cast to a type chosen by
 * kind.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.data.model.RatesModel
import com.alsabex.selfcare.model.bills.BillItem
import io.reactivex.functions.Function
import io.reactivex.ObservableSource
import io.reactivex.SingleSource

class ModelMapper(
        @JvmField
        val mapper: ((Any?) -> Any?),
        @JvmField
        val kind: Int): Function<Any?, Any?> {

    /**
     * Kinds 2 and 3 share BillItem, and kinds 4 and 5 share ObservableSource. Any other kind,
     * negative ones included, expects a SingleSource.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            0 -> mapper(t) as RatesModel?
            1 -> mapper(t) as Iterable<*>?
            2 -> mapper(t) as BillItem?
            3 -> mapper(t) as BillItem?
            4 -> mapper(t) as ObservableSource<*>?
            5 -> mapper(t) as ObservableSource<*>?
            else -> {
                mapper(t) as SingleSource<*>?
            }
        }
    }
}
