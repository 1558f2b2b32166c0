/*
 * Maps a card carrying only an optional title under data.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class TitleOnlyComponent : BaseCard() {
    @SerializedName("data")
    val data: Data? = null

    data class Data(
        @SerializedName("title")
        val title: String? = null,
    )
}
