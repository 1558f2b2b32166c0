package com.alsabex.selfcare.v2.faq.viewmodel

import fp.q_2

/**
 * Wraps a Kotlin lambda as a q_2<Any>; test only delegates to it.
 */
class LambdaPredicate(private val function: (item: Any) -> Boolean) : q_2<Any> {
    override fun test(value: Any): Boolean {
        return function.invoke(value)
    }
}
