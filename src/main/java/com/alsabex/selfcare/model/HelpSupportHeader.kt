package com.alsabex.selfcare.model

import com.alsabex.selfcare.menu.HelpEnum

/** The support card row with its label. */
class HelpSupportHeader(val header: String?) : HelpSectionItems {
    override val id: Int
        get() = HelpEnum.SUPPORT_ITEM.ordinal
}
