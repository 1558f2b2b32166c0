package com.alsabex.selfcare.v2.faq.viewmodel

import io.reactivex.functions.Predicate

/**
 * Wraps a Kotlin lambda as a Predicate<Any>; test only delegates to it.
 */
class LambdaPredicate(private val function: (item: Any) -> Boolean) : Predicate<Any> {
    override fun test(value: Any): Boolean {
        return function.invoke(value)
    }
}
