/*
 * Adapts an untyped function to RxJava's map and filter interfaces and casts its result on each
 * call.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.v2.shop.view.ShopState
import com.alsabex.selfcare.v2.sphere.data.SphereDetails
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.ObservableSource
import io.reactivex.CompletableSource

/**
 * Wraps a Kotlin function as an Rx mapping function or predicate; [kind] selects the mapped result type.
 */
class MapFilterAdapter(
        @JvmField
        val mapper: ((Any?) -> Any?),
        @JvmField
        val kind: Int): Function<Any?, Any?>, Predicate<Any?> {

    /**
     * Kind 1 and every kind outside 0 to 5 both cast to ObservableSource. A result of any other
     * type throws ClassCastException inside the stream.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            0 -> mapper(t) as e5.i?
            1 -> mapper(t) as ObservableSource<*>?
            2 -> mapper(t) as String?
            3 -> mapper(t) as CompletableSource?
            4 -> mapper(t) as ShopState.Result?
            5 -> mapper(t) as SphereDetails.Result?
            else -> mapper(t) as ObservableSource<*>?
        }
    }

    /**
     * Ignores kind; a null result throws because the cast is to a non-null Boolean.
     */
    override fun test(t: Any?): Boolean {
        return mapper(t) as Boolean
    }

}
