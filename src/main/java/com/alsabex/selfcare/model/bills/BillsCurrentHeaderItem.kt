/*
 * Pairs the current bill's header text with a Currency value as a list item keyed by
 * CURRENT_HEADER_ITEM's ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.v2.sphere.service.model.Currency

class BillsCurrentHeaderItem(val headerText : String,
                             val currency : Currency
) : BillItem {
    override val id: Int
        get() = BillsEnum.CURRENT_HEADER_ITEM.ordinal
}
