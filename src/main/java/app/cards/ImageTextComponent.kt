/*
 * Maps a card with a title, an image URL and a description, all kept as plain strings.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class ImageTextComponent : BaseCard() {
    @SerializedName("data")
    val data: Data? = null

    data class Data(
        @SerializedName("title")
        val title: String,

        @SerializedName("imageUrl")
        val imageUrl: String,

        @SerializedName("description")
        val description: String
    )
}
