/*
 * Card model for Gson pairing a required title with a HelpIcon value, plus an optional card-level
 * action.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TitleHelpCard : BaseCard() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    data class Data(
        @SerializedName("title")
        var title: String,
        @SerializedName("helpIcon")
        var helpIcon: HelpIcon
    )
}
