/*
 * Wraps the timeline's first-bill information as a bills list item whose id is the FIRST_BILL_ITEM
 * ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

class BillsFirstBillItem(val firstBill : BillsTimelineResponse.FirstBillInfo) : BillItem {
    override val id: Int
        get() = BillsEnum.FIRST_BILL_ITEM.ordinal
}
