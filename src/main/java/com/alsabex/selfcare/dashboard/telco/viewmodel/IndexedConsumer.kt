/*
 * Wraps one function as an RxJava Consumer with an index attached, where accept forwards each
 * value to action and ignores what action returns.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import io.reactivex.functions.Consumer

/**
 * A wrapper to call the same [action] with a different [index] to tell them apart
 */
class IndexedConsumer(
    val action: (Any?) -> Any?,
    val index: Int
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        // Indices 0 to 16 and the else case all make the identical call, so two instances that
        // differ only in index behave the same.
        when (index) {
            0 -> action.invoke(t)
            1 -> action.invoke(t)
            2 -> action.invoke(t)
            3 -> action.invoke(t)
            4 -> action.invoke(t)
            5 -> action.invoke(t)
            6 -> action.invoke(t)
            7 -> action.invoke(t)
            8 -> action.invoke(t)
            9 -> action.invoke(t)
            10 -> action.invoke(t)
            11 -> action.invoke(t)
            12 -> action.invoke(t)
            13 -> action.invoke(t)
            14 -> action.invoke(t)
            15 -> action.invoke(t)
            16 -> action.invoke(t)
            else -> action.invoke(t)
        }
    }
}
