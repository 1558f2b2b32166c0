/*
 * Wraps the timeline's AUServicesStatus as a bills list item whose id is the AU_SERVICE_ITEM
 * ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

data class BillsAUServiceItem(val auServices : BillsTimelineResponse.AUServicesStatus) : BillItem{
    override val id: Int
        get() = BillsEnum.AU_SERVICE_ITEM.ordinal
}
