/*
 * Legend entry pairing a colour string with a title, listed in section headers.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class LegendCard(
    @SerializedName("data") val data: Data? = null
) : BaseCard() {

    data class Data(
        @SerializedName("color") val color: String,
        @SerializedName("title") val title: String
    )
}
