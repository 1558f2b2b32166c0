/*
 * Holds one title that Gson reads from "title". Equality and the hash depend on that title alone,
 * and a null title hashes to 0.
 */
package com.alsabex.api.model.shop

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Header : Serializable {
    @SerializedName("title")
    val title: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Header) return false

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return title?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Header(title=$title)"
    }


}
