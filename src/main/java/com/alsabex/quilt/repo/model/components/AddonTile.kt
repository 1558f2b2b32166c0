/*
 * Card model for an add-on tile. Gson fills a Data block with display text, image, colour and an
 * optional tag, secondary description and tooltip, and the tile also holds a tap action.
 */
package com.alsabex.quilt.repo.model.components

import app.cards.BaseCard
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class AddonTile : BaseCard() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * Gson does not enforce the non-null types here, so an absent key can still leave such a
     * property null at runtime.
     */
    data class Data(
        @SerializedName("recurring")
        var recurring: Boolean,
        @SerializedName("subtitle")
        var subtitle: String,
        @SerializedName("title")
        var title: String,
        @SerializedName("id")
        var id: String,
        @SerializedName("image")
        var image: String,
        @SerializedName("color")
        var color: String,
        @SerializedName("tag")
        var tag: String?,
        @SerializedName("description")
        var description: String,
        @SerializedName("secondaryDescription")
        var secondaryDescription: String?,
        @SerializedName("secondaryDescriptionType")
        var secondaryDescriptionType: SecondaryDescriptionType? = null,
        @SerializedName("tooltip")
        var tooltip: Tooltip? = null
    ) {
        /**
         * Both image and action are declared non-null and have no default.
         */
        data class Tooltip(
            @SerializedName("image")
            var tooltipImage: String,
            @SerializedName("action")
            val action: Action
        )

        /**
         * Gson maps the lower-case wire values below, and an unlisted value yields null.
         */
        enum class SecondaryDescriptionType() {
            @SerializedName("active")
            ACTIVE,

            @SerializedName("inactive")
            INACTIVE,

            @SerializedName("link")
            LINK
        }
    }
}
