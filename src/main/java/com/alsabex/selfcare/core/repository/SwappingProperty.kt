package com.alsabex.selfcare.core.repository

import aq.c_2
import eq.m

class SwappingProperty : c_2<Any?, Any?> {

    var value: Any? = ""

    private val initial: Any? = ""

    // Hands out the stored value once, then falls back to the initial one.
    public override operator fun getValue(thisRef: Any?, property: m<*>): Any? {
        // The read must come before the reset. A second get with no set in between yields initial,
        // not the earlier value.
        val old = value
        value = initial
        return old
    }

    public override operator fun setValue(thisRef: Any?, property: m<*>, value: Any?) {
        this@SwappingProperty.value = value
    }
}
