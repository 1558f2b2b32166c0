/*
 * RxJava consumer that passes each emitted item to a stored lambda and drops whatever the lambda
 * returns.
 */
package com.alsabex.quilt.repo

import io.reactivex.functions.Consumer

/**
 * Consumer that forwards each item to [callback]; [caseIndex] identifies the call site.
 */
class IndexedLambdaConsumer(
    val callback: (Any?) -> Any?,
    val caseIndex: Int
) : Consumer<Any?> {

    override fun accept(item: Any?) {
        // Every index takes the same action, so caseIndex never changes behaviour. Index 14 and
        // any unlisted value, such as 40, reach the else branch and still call the callback with
        // the item.
        when (caseIndex) {
            0 -> callback.invoke(item)
            1 -> callback.invoke(item)
            2 -> callback.invoke(item)
            3 -> callback.invoke(item)
            4 -> callback.invoke(item)
            5 -> callback.invoke(item)
            6 -> callback.invoke(item)
            7 -> callback.invoke(item)
            8 -> callback.invoke(item)
            9 -> callback.invoke(item)
            10 -> callback.invoke(item)
            11 -> callback.invoke(item)
            12 -> callback.invoke(item)
            13 -> callback.invoke(item)
            15 -> callback.invoke(item)
            16 -> callback.invoke(item)
            17 -> callback.invoke(item)
            18 -> callback.invoke(item)
            else -> callback.invoke(item)
        }
    }
}
