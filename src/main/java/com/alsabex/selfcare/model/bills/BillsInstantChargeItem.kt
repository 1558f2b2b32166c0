/*
 * Wraps the timeline's instant charges as one bills list item whose id is INSTANT_CHARGE_ITEM's
 * ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

class BillsInstantChargeItem(val instantCharge: BillsTimelineResponse.InstantCharges) : BillItem {

    override val id: Int
        get() = BillsEnum.INSTANT_CHARGE_ITEM.ordinal
}
