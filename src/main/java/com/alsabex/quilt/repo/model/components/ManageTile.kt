package com.alsabex.quilt.repo.model.components

import app.cards.Card2
import com.alsabex.api.model.common.Action
import hm.b_2

class ManageTile : Card2() {
    @b_2("data")
    var data: Data? = null

    @b_2("action")
    var action: Action? = null

    /**
     * title, description, id and image are required. Only the two secondary description fields may
     * be null.
     */
    data class Data(
        @b_2("description")
        var description: String,
        @b_2("id")
        var id: String,
        @b_2("image")
        var image: String,
        @b_2("secondaryDescription")
        var secondaryDescription: String?,
        @b_2("secondaryDescriptionType")
        var secondaryDescriptionType: DescriptionType? = null,
        @b_2("title")
        var title: String
    ) {

        /**
         * There is no constant tagged "inactive" here, unlike in AddonTile's
         * SecondaryDescriptionType.
         */
        enum class DescriptionType() {
            @b_2("link")
            LINK,

            @b_2("active")
            ACTIVE
        }
    }
}
