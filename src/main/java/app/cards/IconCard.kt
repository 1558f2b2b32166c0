/*
 * Card model for Gson pairing an optional icon string with a card-level action; both stay null
 * until filled.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class IconCard : BaseCard() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    data class Data(
        @SerializedName("icon")
        var icon: String? = null
    )
}
