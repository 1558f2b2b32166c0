/*
 * User grid card model: from "data", Gson fills a header (title, image, info text), a list of
 * progress rows and an optional button, and it also reads a top-level action.
 */
package com.alsabex.quilt.repo.model.components

import app.cards.BaseCard
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * user grid card model
 */
class TileUserGrid : BaseCard() {
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("image_url")
        val imageUrl: String? = null,
        @SerializedName(value = "phone_number", alternate = ["sub_title"])
        val infoText: String? = null,
        @SerializedName("progress_bar")
        val dataList : List<GridDisplayData>? = null,
        @SerializedName("button")
        val button: BaseButton? = null
    )

    data class GridDisplayData(
        @SerializedName("icon_name")
        val iconName: String? = null,
        @SerializedName("image_url")
        val imageUrl: String? = null,
        @SerializedName("progress_bar_percentage")
        val percentage: Int? = null,
        @SerializedName("description_text")
        val description: String? = null
    )

    @SerializedName("action")
    var action: Action? = null

    /**
     * This is the only class here that implements java.io.Serializable. No parameter has a
     * default, so Gson builds it without calling a constructor.
     */
    data class BaseButton(
        @SerializedName("action")
        var action: Action?,
        @SerializedName("title")
        var title: String?
    ) : Serializable
}
