package com.alsabex.selfcare.dashboard.telco.viewmodel

import io.reactivex.functions.Consumer

class FragmentConstantConsumer(
    @JvmField val callback: (Any?) -> Unit,
    @JvmField val index: Int
) : Consumer<Any?> {

    // Each index stands for a separate subscriber; every one passes the item on to the callback.
    override fun accept(obj: Any?) {
        // Every branch, else included, makes the same call, so any index, even negative or above
        // 13, still forwards the item unchanged, null included.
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
            else -> callback(obj)
        }
    }
}
