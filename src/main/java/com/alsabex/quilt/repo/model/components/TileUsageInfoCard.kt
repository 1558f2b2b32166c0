/*
 * Usage info card model: Gson maps "data" into Data, whose optional Details carries an active or
 * inactive state with a value and end texts.
 */
package com.alsabex.quilt.repo.model.components

import app.cards.BaseCard
import com.google.gson.annotations.SerializedName

class TileUsageInfoCard : BaseCard() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("imageUrl")
        val imageUrl: String? = null,
        @SerializedName("details")
        val details: Details? = null
    )

    /**
     * Every parameter has a default, so Gson uses the no-arg constructor and a missing "state" key
     * stays INACTIVE. An unrecognised state string still becomes null.
     */
    data class Details(
        @SerializedName("state")
        val state: CardState = CardState.INACTIVE,
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("title")
        val endTitle: String? = null,
        @SerializedName("description")
        val endDesc: String? = null
    )

    enum class CardState {
        @SerializedName("active")
        ACTIVE,
        @SerializedName("inactive")
        INACTIVE
    }
}
