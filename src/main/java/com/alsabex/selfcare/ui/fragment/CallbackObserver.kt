/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each change to callback, with
 * equality and hashing taken from that function.
 */
package com.alsabex.selfcare.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CallbackObserver(val callback: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        var result = false
        if ((other is Observer<*>) && (other is FunctionAdapter)) {
            // Two wrappers around the same function compare equal.
            result = callback == other.functionDelegate
        }
        return result
    }

    override fun getFunctionDelegate(): (Any?) -> Any? = callback

    override fun hashCode(): Int {
        return callback.hashCode()
    }

    override fun onChanged(obj: Any?) {
        callback.invoke(obj)
    }
}
