/*
 * Card whose optional data holds a description text and its colour string.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class DescriptionCard(
    @SerializedName("data") val data: Data? = null
) : BaseCard() {

    data class Data(
        @SerializedName("description") val description: String,
        @SerializedName("colour") val colour: String
    )
}
