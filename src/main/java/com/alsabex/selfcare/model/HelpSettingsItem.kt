package com.alsabex.selfcare.model

import com.alsabex.selfcare.help.data.HelpResponse
import com.alsabex.selfcare.menu.HelpEnum

/**
 * Wraps another help response entry and reports SETTINGS_ITEM's ordinal as its id.
 */
class HelpSettingsItem(val otherItem: HelpResponse.OtherItem) : HelpSectionItems {

    companion object {
        private const val serialVersionUID = 1585121015L
    }

    override val id: Int
        get() = HelpEnum.SETTINGS_ITEM.ordinal
}
