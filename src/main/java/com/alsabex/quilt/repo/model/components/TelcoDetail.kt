package com.alsabex.quilt.repo.model.components

import app.cards.Card2
import com.alsabex.api.model.common.Action
import hm.b_2

class TelcoDetail : Card2() {
    @b_2("data")
    var data: Data? = null

    @b_2("action")
    var action: Action? = null

    /**
     * Only image is required. subtitle and description may be
     * null but have no default.
     */
    data class Data(
        @b_2("image")
        var image: String,
        @b_2("title")
        var title: String? = null,
        @b_2("titleImage")
        var titleImage: String? = null,
        @b_2("subtitle")
        var subtitle: String?,
        @b_2("description")
        var description: String?,
        @b_2("alertType")
        var alertType: AlertType? = null
    ) {
        enum class AlertType() {
            @b_2("medium")
            MEDIUM,

            @b_2("high")
            HIGH
        }
    }
}
