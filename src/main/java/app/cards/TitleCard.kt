/*
 * Card whose optional data holds only a title string.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class TitleCard(
    @SerializedName("data") val data: Data? = null
) : BaseCard() {

    data class Data(
        @SerializedName("title") val title: String
    )
}
