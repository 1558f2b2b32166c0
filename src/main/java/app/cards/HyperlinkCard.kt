package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class HyperlinkCard : Card2() {

    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * The "subtitle" key fills description, and any absent key leaves its field null.
     */
    data class Data(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val description: String? = null,
        @SerializedName("hyperlink")
        val hyperlink: String? = null
    )
}
