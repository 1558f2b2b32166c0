package com.alsabex.selfcare.model.bills

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.menu.BillsEnum

/**
 * The pending-bill card: its texts, up to three button labels (null hides a button) and the action
 * a tap on the card starts. id is the PENDING_BILL_ITEM ordinal.
 */
class PendingBillItem(
    val title: String?,
    val amount: String?,
    val message: String?,
    val primaryButtonText: String?,
    val secondaryButtonText: String?,
    val tertiaryButtonText: String?,
    val billAction: Action?
) : BillItem {
    override val id: Int
        get() = BillsEnum.PENDING_BILL_ITEM.ordinal
}
