/*
 * Card model for a manage tile. Gson fills a Data block with title, description, image, id and an
 * optional secondary description with its type, and the tile also holds a tap action.
 */
package com.alsabex.quilt.repo.model.components

import app.cards.BaseCard
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ManageTile : BaseCard() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    data class Data(
        @SerializedName("description")
        var description: String,
        @SerializedName("id")
        var id: String,
        @SerializedName("image")
        var image: String,
        @SerializedName("secondaryDescription")
        var secondaryDescription: String?,
        @SerializedName("secondaryDescriptionType")
        var secondaryDescriptionType: DescriptionType? = null,
        @SerializedName("title")
        var title: String
    ) {

        /**
         * Only "link" and "active" are mapped. Unlike the add-on tile, "inactive" is not mapped
         * here, so that value parses to null.
         */
        enum class DescriptionType() {
            @SerializedName("link")
            LINK,

            @SerializedName("active")
            ACTIVE
        }
    }
}
