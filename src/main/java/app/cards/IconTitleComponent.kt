/*
 * Maps a card with a title, a description, a card icon and a nav icon, plus an optional action
 * read from the top level.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class IconTitleComponent : BaseCard() {
    @SerializedName("data")
    val data: Data? = null

    data class Data(
        @SerializedName("description")
        val description: String,

        @SerializedName("navIcon")
        val navIcon: String,

        @SerializedName("cardIcon")
        val cardIcon: String,

        @SerializedName("title")
        val title: String
    )

    @SerializedName("action")
    val action: Action? = null
}
