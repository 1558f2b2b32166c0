package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum

/**
 * One bill of the current-bills list: its title, its amount text and the id its PDF and e-mail
 * buttons act on. id is the CURRENT_LIST_ITEM ordinal.
 */
class CurrentBillDetailItem(val title: String?, val amount: String?, val billId: String?) : BillItem {
    override val id: Int
        get() = BillsEnum.CURRENT_LIST_ITEM.ordinal
}
