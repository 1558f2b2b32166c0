/*
 * Carries one component entry that Gson parses into a Data payload, an Action and a type string.
 * Equality covers all three fields, so two items match only when their nested Data and Action
 * objects are also equal by their own equals.
 */
package com.alsabex.api.model.shop

import com.alsabex.api.model.common.Action

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ComponentsItem : Serializable {
    @SerializedName("data")
    val data: Data? = null

    @SerializedName("action")
    val action: Action? = null

    @SerializedName("type")
    val type: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComponentsItem) return false

        if (data != other.data) return false
        if (action != other.action) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so an item with all three fields null hashes to 0.
        var result = data?.hashCode() ?: 0
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ComponentsItem(data=$data, action=$action, type=$type)"
    }


}
