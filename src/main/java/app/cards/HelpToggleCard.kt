/*
 * Card model read from JSON through Gson whose data joins a description, a help text with its own
 * optional action, and a toggle with enabled and interactable flags.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class HelpToggleCard : BaseCard() {

    @SerializedName("data")
    var data: Data? = null

    /**
     * All three fields are non-null with no default, unlike Toggle, whose fields all have
     * defaults.
     */
    data class Data(
        @SerializedName("desc")
        var desc: String,

        @SerializedName("help")
        var help: Help,

        @SerializedName("toggle")
        var toggle: Toggle
    )

    /**
     * Only the action may be absent here; helpText has no default.
     */
    data class Help(
        @SerializedName("helpText")
        var helpText: String,

        @SerializedName("action")
        var action: Action? = null
    )

    /**
     * Both flags read false when absent, and this action is separate
     * from Help's.
     */
    data class Toggle(
        @SerializedName("isEnabled")
        var isEnabled: Boolean = false,

        @SerializedName("isInteractable")
        var isInteractable: Boolean = false,

        @SerializedName("action")
        var action: Action? = null
    )
}
