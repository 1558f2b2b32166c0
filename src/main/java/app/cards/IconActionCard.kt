/*
 * Card model for Gson with a required title, an optional subtitle and icon, and an action attached
 * to the icon.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class IconActionCard : BaseCard() {
    @SerializedName("data")
    var data: Data? = null

    /**
     * iconAction, read from the icon_action key, is this card's only action.
     */
    data class Data(
        @SerializedName("title")
        var title: String,
        @SerializedName("subtitle")
        var subtitle: String? = null,
        @SerializedName("icon")
        var icon: String? = null,
        @SerializedName("icon_action")
        var iconAction: Action? = null
    )
}
