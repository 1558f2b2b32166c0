package com.alsabex.selfcare.ui.dialog.discount.model

import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import io.reactivex.functions.Predicate
import state.ValueHolder

// Either wraps a function as an Rx predicate or stores a provided value into a holder.
class PredicateSubscriber(private val target: Any) : Predicate<Any?>, Deferred.DeferredHandler<Any?> {
    /**
     * The target must be a ValueHolder here, or this throws ClassCastException.
     */
    override fun handle(provider: Provider<Any?>) {
        (target as ValueHolder).value = provider.get()
    }

    override fun test(p0: Any?): Boolean {
        // The unchecked cast means a target of the wrong type fails only when the predicate runs.
        @Suppress("UNCHECKED_CAST")
        return (target as (Any?) -> Any?)(p0) as Boolean
    }
}
