/*
 * Card with an optional image URL, read from the "image_url" key.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class ImageCard(
    @SerializedName("data") val data: Data? = null
) : BaseCard() {

    data class Data(
        @SerializedName("image_url") val imageUrl: String? = null
    )
}
