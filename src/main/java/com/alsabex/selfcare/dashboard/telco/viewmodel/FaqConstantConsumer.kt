/*
 * Forwards every item from an RxJava stream, null included, to the callback it was built with;
 * indices 0 to 23 each have a branch, and any other value reaches the else, all making the same
 * call.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import io.reactivex.functions.Consumer

/**
 * Both constructor values are JvmField, so Java code reads them as public fields with no getters.
 */
class FaqConstantConsumer(
    @JvmField val callback: (Any?) -> Unit,
    @JvmField val index: Int
) : Consumer<Any?> {

    // Each index stands for a separate subscriber; every one passes the item on to the callback.
    override fun accept(obj: Any?) {
        when (index) {
            0 -> callback(obj)
            1 -> callback(obj)
            2 -> callback(obj)
            3 -> callback(obj)
            4 -> callback(obj)
            5 -> callback(obj)
            6 -> callback(obj)
            7 -> callback(obj)
            8 -> callback(obj)
            9 -> callback(obj)
            10 -> callback(obj)
            11 -> callback(obj)
            12 -> callback(obj)
            13 -> callback(obj)
            14 -> callback(obj)
            15 -> callback(obj)
            16 -> callback(obj)
            17 -> callback(obj)
            18 -> callback(obj)
            19 -> callback(obj)
            20 -> callback(obj)
            21 -> callback(obj)
            22 -> callback(obj)
            23 -> callback(obj)
            else -> callback(obj)
        }
    }
}
