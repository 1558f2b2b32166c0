/*
 * Base for passport components, holding a serialized active flag that can only be switched on
 * through activate, plus a type tag.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import com.alsabex.api.gson.Exclude

import com.google.gson.annotations.SerializedName

abstract class PassportComponent(type: ComponentType) {
    @SerializedName("active")
    private var active: Boolean = false

    val isActive: Boolean
        get() = active

    @Exclude
    var type: ComponentType = type

    fun activate() {
        active = true
    }

    enum class ComponentType {
        ROAMING, INSURANCE, ATM
    }
}
