package com.alsabex.selfcare.model

import com.alsabex.selfcare.menu.HelpEnum

/** The search row at the top of the help screen. */
class HelpSearchItem : HelpSectionItems {
    override val id: Int
        get() = HelpEnum.SEARCH_ITEM.ordinal
}
