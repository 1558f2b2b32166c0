/*
 * Text card with a required title and subtitle and an optional description.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class TextCard(
    @SerializedName("data") val data: Data? = null
) : BaseCard() {

    data class Data(
        @SerializedName("title") val title: String,
        @SerializedName("subtitle") val subtitle: String,
        @SerializedName("description") val description: String? = null
    )
}
