/*
 * Card model for Gson pairing optional image and id strings with a card-level action held outside
 * Data.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ImageIdCard : BaseCard() {

    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    data class Data(
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("id")
        val id: String? = null
    )
}
