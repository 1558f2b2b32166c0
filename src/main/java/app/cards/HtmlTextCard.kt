/*
 * Gson model of a card holding a title and a subtitle under its "data" key.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class HtmlTextCard : BaseCard() {
    /**
     * The field stays null when "data" is absent.
     */
    @SerializedName("data")
    var data: Data? = null
        private set

    /**
     * description maps from the "subtitle" key.
     */
    data class Data(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val description: String? = null
    )
}
