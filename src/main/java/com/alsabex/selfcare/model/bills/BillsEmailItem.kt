/*
 * Wraps the timeline's email entry as a bills list item, with the EMAIL_ITEM ordinal as its id.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

data class BillsEmailItem(val email : BillsTimelineResponse.Email) : BillItem {
    override val id: Int
        get() = BillsEnum.EMAIL_ITEM.ordinal
}
