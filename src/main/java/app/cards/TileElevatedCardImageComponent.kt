/*
 * Maps a tile holding an optional title and an image URL, which is read from the image_url key.
 */
package app.cards

import com.google.gson.annotations.SerializedName

data class TileElevatedCardImageComponent(
    @SerializedName("data")
    val data: Data? = null
) : BaseCard() {

    class Data {
        @SerializedName("title")
        val title: String? = null

        @SerializedName("image_url")
        val imageUrl: String? = null
    }
}
