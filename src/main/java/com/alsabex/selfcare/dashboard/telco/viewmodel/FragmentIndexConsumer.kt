/*
 * Adapts a one-argument function to an RxJava Consumer tagged with an index, where accept hands
 * each value to action and drops whatever action returns.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import io.reactivex.functions.Consumer

class FragmentIndexConsumer(
    val action: (Any?) -> Any?,
    val index: Int
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        // Every branch, else included, makes the same call, so an index of 5, 30 or -1 gives the
        // same result and the index has no effect on accept.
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
            17 -> action.invoke(t)
            18 -> action.invoke(t)
            19 -> action.invoke(t)
            20 -> action.invoke(t)
            21 -> action.invoke(t)
            22 -> action.invoke(t)
            else -> action.invoke(t)
        }
    }
}
