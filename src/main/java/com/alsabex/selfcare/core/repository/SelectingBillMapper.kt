package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function

// Each selector value stands for a different call site; every one of them passes the value to the wrapped function.
class SelectingBillMapper(val delegate: (Any?) -> Any?, val selector: Int) : Function<Any?, Any?> {

    /**
     * The argument reaches the wrapped function as is, null included.
     */
    override fun apply(obj: Any?): Any? {
        return delegate.invoke(obj)
    }
}
