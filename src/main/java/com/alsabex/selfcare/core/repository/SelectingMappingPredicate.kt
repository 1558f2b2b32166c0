package com.alsabex.selfcare.core.repository

// Each selector value stands for a different call site; every one of them passes the value to the wrapped function.
class SelectingMappingPredicate(val delegate: (Any?) -> Any?, val selector: Int) :
    fp.o_2<Any?, Any?>, fp.q_2<Any?> {

    override fun apply(obj: Any?): Any? {
        return delegate.invoke(obj)
    }

    /**
     * The cast throws if the wrapped function returns null or a non-Boolean value.
     */
    override fun test(obj: Any?): Boolean {
        return delegate.invoke(obj) as Boolean
    }
}
