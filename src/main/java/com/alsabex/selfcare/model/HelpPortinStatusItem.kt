package com.alsabex.selfcare.model

import com.alsabex.selfcare.help.data.HelpResponse
import com.alsabex.selfcare.menu.HelpEnum

/** The port-in status card of the help screen. */
class HelpPortinStatusItem(val portInStatus: HelpResponse.PortInStatus) : HelpSectionItems {
    override val id: Int
        get() = HelpEnum.PORTIN_STATUS_ITEM.ordinal
}
