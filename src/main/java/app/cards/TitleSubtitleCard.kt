/*
 * Card model for Gson with optional title and subtitle strings and, unlike its siblings with data
 * and action, no action field.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class TitleSubtitleCard : BaseCard() {
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val subtitle: String? = null
    )
}
