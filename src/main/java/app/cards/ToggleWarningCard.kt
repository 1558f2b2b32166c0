/*
 * Card model for Gson describing a toggle with title, description, enabled flag and warning text,
 * plus a card-level action.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ToggleWarningCard : BaseCard() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * description reads the desc key and localDataKey reads loadFromLocal, so these JSON keys
     * differ from the property names.
     */
    data class Data(
        @SerializedName("title")
        var title: String,
        @SerializedName("desc")
        var description: String,
        @SerializedName("isEnabled")
        var isEnabled: Boolean = false,
        @SerializedName("warning")
        var warning: String,
        @SerializedName("loadFromLocal")
        var localDataKey: String
    )
}
