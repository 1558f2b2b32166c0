package com.alsabex.quilt.repo.model.components

import app.cards.Card2
import com.alsabex.api.model.common.Action
import hm.b_2

class AddonTile : Card2() {
    @b_2("data")
    var data: Data? = null

    @b_2("action")
    var action: Action? = null

    /**
     * Only tag, secondaryDescription, secondaryDescriptionType and tooltip may be null. Every
     * other property needs a value when the object is built.
     */
    data class Data(
        @b_2("recurring")
        var recurring: Boolean,
        @b_2("subtitle")
        var subtitle: String,
        @b_2("title")
        var title: String,
        @b_2("id")
        var id: String,
        @b_2("image")
        var image: String,
        @b_2("color")
        var color: String,
        @b_2("tag")
        var tag: String?,
        @b_2("description")
        var description: String,
        @b_2("secondaryDescription")
        var secondaryDescription: String?,
        @b_2("secondaryDescriptionType")
        var secondaryDescriptionType: SecondaryDescriptionType? = null,
        @b_2("tooltip")
        var tooltip: Tooltip? = null
    ) {
        /**
         * Both properties are non-null, so a tooltip always has an image and an action.
         */
        data class Tooltip(
            @b_2("image")
            var tooltipImage: String,
            @b_2("action")
            val action: Action
        )

        /**
         * Unlike ManageTile's DescriptionType, this type also has INACTIVE.
         */
        enum class SecondaryDescriptionType() {
            @b_2("active")
            ACTIVE,

            @b_2("inactive")
            INACTIVE,

            @b_2("link")
            LINK
        }
    }
}
