/*
 * Card carrying an image URL and an optional action, read from the "data" and "action" JSON keys.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ActionImageCard(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("action") val action: Action? = null
) : BaseCard() {

    data class Data(
        @SerializedName("image_url") val imageUrl: String
    )
}
