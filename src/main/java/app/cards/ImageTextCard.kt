/*
 * Card model for Gson with optional image, subtitle and text color strings plus a card-level
 * action.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ImageTextCard: BaseCard() {

    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * textColor comes from the text_color key and is kept as a raw string.
     */
    data class Data(
        @SerializedName("image")
        var image: String? = null,
        @SerializedName("subtitle")
        var subtitle: String? = null,
        @SerializedName("text_color")
        var textColor: String? = null
    )
}
