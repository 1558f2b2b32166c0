/*
 * Wraps a Unit-returning function as an RxJava Consumer that also carries an index, and accept
 * passes each value, null included, straight to action.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import io.reactivex.functions.Consumer

class HelpIndexConsumer(
    val action: (Any?) -> Unit,
    val index: Int
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        // All seventeen outcomes, 0 to 15 plus else, run the identical call, so the index never
        // changes what accept does.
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
            else -> action.invoke(t)
        }
    }
}
