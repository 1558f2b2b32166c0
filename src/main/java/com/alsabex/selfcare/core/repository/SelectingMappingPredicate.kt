package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

// Each selector value stands for a different call site; every one of them passes the value to the wrapped function.
class SelectingMappingPredicate(val delegate: (Any?) -> Any?, val selector: Int) :
    Function<Any?, Any?>, Predicate<Any?> {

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
