/*
 * Wraps one timeline banner as a bills list item, identified by the BANNER_ITEM ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

data class BillsBannerItem(val bannerItem: BillsTimelineResponse.Banner) : BillItem {
    override val id: Int
        get() = BillsEnum.BANNER_ITEM.ordinal
}
