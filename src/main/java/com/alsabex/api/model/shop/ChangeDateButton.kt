/*
 * Holds a button's icon URL and title as Gson reads them from "icon_url" and "title", and compares
 * and hashes them by value over both fields.
 */
package com.alsabex.api.model.shop

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ChangeDateButton : Serializable {
    /**
     * Private with no accessor, so in this class it is read only by equals, hashCode and toString.
     */
    @SerializedName("icon_url")
    private val iconUrl: String? = null

    @SerializedName("title")
    val title: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangeDateButton) return false

        if (iconUrl != other.iconUrl) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // With iconUrl null and title "A", the hash is 31 * 0 + 65 = 65.
        var result = iconUrl?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChangeDateButton(iconUrl=$iconUrl, title=$title)"
    }


}
