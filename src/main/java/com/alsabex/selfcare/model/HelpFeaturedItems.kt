/*
 * Wraps a featured help entry from the help response and reports FEATURED_ITEM's ordinal as its
 * id.
 */
package com.alsabex.selfcare.model

import com.alsabex.selfcare.help.data.HelpResponse
import com.alsabex.selfcare.menu.HelpEnum

class HelpFeaturedItems(val featuredItem: HelpResponse.Featured) : HelpSectionItems {

    companion object {
        private const val serialVersionUID = 1585121015L
    }

    override val id: Int
        get() = HelpEnum.FEATURED_ITEM.ordinal
}
