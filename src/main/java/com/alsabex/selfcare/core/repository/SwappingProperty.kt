package com.alsabex.selfcare.core.repository

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SwappingProperty : ReadWriteProperty<Any?, String> {

    var value: String = ""

    private val initial: String = ""

    // Hands out the stored value once, then falls back to the initial one.
    public override operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
        // The read must come before the reset. A second get with no set in between yields initial,
        // not the earlier value.
        val old = value
        value = initial
        return old
    }

    public override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        this@SwappingProperty.value = value
    }
}
