/*
 * Wraps a lambda as a LiveData observer whose equality and hash follow the lambda, so two wrappers
 * of one lambda compare equal.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver<T>(private val callback: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return callback
    }

    override fun equals(other: Any?): Boolean {
        // Any observer that is also a FunctionAdapter compares by its delegate.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return callback == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = callback.hashCode()

    override fun onChanged(t: T) {
        callback.invoke(t)
    }
}
