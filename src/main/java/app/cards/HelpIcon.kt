package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * Not a BaseCard; iconUrl is required and action is optional.
 */
data class HelpIcon(
    @SerializedName("iconUrl") val iconUrl: String,
    @SerializedName("action") val action: Action? = null
)
