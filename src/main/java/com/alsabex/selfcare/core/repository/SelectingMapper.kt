package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function

// Each selector value stands for a different call site; every one of them passes the value to the wrapped function.
class SelectingMapper(val delegate: (Any?) -> Any?, val selector: Int) : Function<Any?, Any?> {

    /**
     * Returns whatever the wrapped function returns, null included, without converting it.
     */
    override fun apply(obj: Any?): Any? {
        return delegate.invoke(obj)
    }
}
