/*
 * Card model that Gson fills from JSON: the "data" object becomes Data, whose alertType reuses the
 * AlertType enum nested in TelcoDetail.Data.
 */
package com.alsabex.quilt.repo.model.components

import app.cards.BaseCard
import com.google.gson.annotations.SerializedName

class TelcoDetailCard : BaseCard() {
    @SerializedName("data")
    var data: Data? = null

    /**
     * With no defaults there is no no-arg constructor, so a key missing from the JSON leaves a
     * non-null String field null.
     */
    data class Data(
        @SerializedName("title")
        var title: String,
        @SerializedName("subtitle")
        var subtitle: String?,
        @SerializedName("detail")
        var detail: String,
        @SerializedName("subDetail")
        var subDetail: String?,
        @SerializedName("description")
        var description: String,
        @SerializedName("labelTitle")
        var labelTitle: String?,
        @SerializedName("alertType")
        var alertType: TelcoDetail.Data.AlertType?
    )
}
