/*
 * Maps a tile that lists detail rows, each with a title, link text, a left icon, an action and an
 * optional highlighted card of text lines.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class TileElevatedCardListComponent(
    @SerializedName("data")
    val data: Data? = null
) : BaseCard() {

    /**
     * Data and its nested classes are plain classes, so the card's generated equals compares them
     * by identity.
     */
    class Data {
        @SerializedName("details")
        val details: List<DetailItem>? = null

        class DetailItem {
            @SerializedName("deeplink_text_title")
            val deeplinkTextTitle: String? = null

            @SerializedName("action")
            val action: Action? = null

            @SerializedName("left_icon_url")
            val leftIconUrl: String? = null

            @SerializedName("highlighted_card")
            val highlightedCard: HighlightedCard? = null

            @SerializedName("title")
            val title: String? = null

            class HighlightedCard {
                @SerializedName("texts")
                val texts: List<String>? = null
            }
        }
    }
}
