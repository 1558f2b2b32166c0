package com.alsabex.selfcare.model

import com.alsabex.selfcare.menu.HelpEnum

/**
 * A section title. With a divider it is laid out as a header row, without one as a topic title row.
 */
class HelpHeaderItem(val header: String?, val showDivider: Boolean) : HelpSectionItems {
    override val id: Int
        get() = if (showDivider) HelpEnum.HEADER_ITEM.ordinal else HelpEnum.TITLE_ITEM.ordinal
}
