/*
 * A bills list header holding only text, identified by HEADER_ITEM's ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum

class BillsHeaderItem(val headerText: String) : BillItem {
    override val id: Int
        get() = BillsEnum.HEADER_ITEM.ordinal
}
