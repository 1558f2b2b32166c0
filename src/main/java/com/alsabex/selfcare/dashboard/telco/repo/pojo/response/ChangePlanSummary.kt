/*
 * Holds a change-plan entry's action, title and "navigate_image" flag as Gson reads them, and
 * compares all three in equals and hashCode.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ChangePlanSummary : Serializable {
    @SerializedName("action")
    private var action: Action? = null
    @SerializedName("title")
    private var title: String? = null
    @SerializedName("navigate_image")
    private var enableNavigateImage: Boolean? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangePlanSummary) return false

        if (action != other.action) return false
        if (title != other.title) return false
        if (enableNavigateImage != other.enableNavigateImage) return false

        return true
    }

    override fun hashCode(): Int {
        // Each hashCode here uses Kotlin's nullable form, so a missing field adds 0; if all three
        // fields are null, the result is 0.
        var result = action.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + enableNavigateImage.hashCode()

        return result
    }

    override fun toString(): String {
        return "ChangePlanSummary(action=$action, title=$title, enableNavigateImage=$enableNavigateImage)"
    }
}
