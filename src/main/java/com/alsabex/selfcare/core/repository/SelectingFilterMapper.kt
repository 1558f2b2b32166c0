package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function

// Each selector value stands for a different call site; every one of them passes the value to the wrapped function.
class SelectingFilterMapper(val delegate: (Any?) -> Any?, val selector: Int) : Function<Any?, Any?> {

    /**
     * The result is passed back directly; nothing here checks or converts it.
     */
    override fun apply(obj: Any?): Any? {
        return delegate.invoke(obj)
    }
}
