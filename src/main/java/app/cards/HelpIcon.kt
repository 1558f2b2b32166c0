package app.cards

import com.alsabex.api.model.common.Action
import hm.b_2

/**
 * Not a Card2; iconUrl is required and action is optional.
 */
data class HelpIcon(
    @b_2("iconUrl") val iconUrl: String,
    @b_2("action") val action: Action? = null
)
