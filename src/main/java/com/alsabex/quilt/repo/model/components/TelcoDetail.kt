/*
 * Card model for a telco detail tile. Gson fills a Data block with a required image, optional
 * title text or title image, subtitle, description and alert level, and the tile also holds a tap
 * action.
 */
package com.alsabex.quilt.repo.model.components

import app.cards.BaseCard
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TelcoDetail : BaseCard() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * Only image is required. subtitle and description may be
     * null but have no default.
     */
    data class Data(
        @SerializedName("image")
        var image: String,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("titleImage")
        var titleImage: String? = null,
        @SerializedName("subtitle")
        var subtitle: String?,
        @SerializedName("description")
        var description: String?,
        @SerializedName("alertType")
        var alertType: AlertType? = null
    ) {
        /**
         * Maps the wire values "medium" and "high"; an absent or other value leaves alertType
         * null.
         */
        enum class AlertType() {
            @SerializedName("medium")
            MEDIUM,

            @SerializedName("high")
            HIGH
        }
    }
}
