/*
 * Wraps the timeline's upcoming bill as a bills list item whose id is UP_COMING_BILL_ITEM's
 * ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

class BillsUpComingBillItem(val upComingBill: BillsTimelineResponse.UpcomingBill) : BillItem {
    override val id: Int
        get() = BillsEnum.UP_COMING_BILL_ITEM.ordinal
}
