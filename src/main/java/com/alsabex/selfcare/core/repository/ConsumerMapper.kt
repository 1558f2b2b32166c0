/*
 * Adapts one untyped Kotlin function to both the RxJava Function and Consumer interfaces, so a
 * single class can serve as a mapper or as a side-effect callback.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.ui.fragment.BonusFragmentKt
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.ObservableSource

class ConsumerMapper(
        @JvmField
        val mapper: ((Any?) -> Any?),
        @JvmField
        val kind: Int): Function<Any?, Any?>, Consumer<Any?> {

    /**
     * Casts the result by kind; for example, kind 2 accepts only Unit or null. Any kind outside 0
     * to 4 takes the last branch, and a type mismatch throws ClassCastException.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            0 -> {
                this.mapper(t) as Int?
            }
            1 -> {
                this.mapper(t) as Observable<*>?
            }
            2 -> {
                this.mapper(t) as Unit?
            }
            3 -> {
                this.mapper(t) as BonusFragmentKt.ReferralInfo?
            }
            4 -> {
                this.mapper(t) as ObservableSource<*>?
            }
            else -> {
                this.mapper(t) as qd.a_2.b_2?
            }
        }
    }

    /**
     * Ignores kind and discards the mapper's result, so no cast happens here.
     */
    override fun accept(t: Any?) {
        mapper(t)
    }
}
