package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

// Each selector value stands for a different call site; every one of them passes the value to the wrapped function.
class NavigationAdapter(val delegate: (Any?) -> Any?, val selector: Int) :
    Consumer<Any?>, Function<Any?, Any?>, Predicate<Any?> {

    /**
     * Any value the wrapped function returns is discarded.
     */
    override fun accept(obj: Any?) {
        delegate.invoke(obj)
    }

    override fun apply(obj: Any?): Any? {
        return delegate.invoke(obj)
    }

    /**
     * Throws if the wrapped function returns null or anything but a Boolean.
     */
    override fun test(obj: Any?): Boolean {
        return delegate.invoke(obj) as Boolean
    }
}
