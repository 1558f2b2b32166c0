/*
 * Card model for Gson holding title, subtitle and hyperlink strings, with the action kept on the
 * card rather than inside Data.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class HyperlinkCard : BaseCard() {

    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * Any absent key leaves its field null.
     */
    data class Data(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val subtitle: String? = null,
        @SerializedName("hyperlink")
        val hyperlink: String? = null
    )
}
