/*
 * Wraps the timeline's usage logs as a bills list item, identified by the USAGE_LOGS_ITEM ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

class BillsUsageLogsItem(val usageLogs : BillsTimelineResponse.UsageLogs) : BillItem {
    override val id: Int
        get() = BillsEnum.USAGE_LOGS_ITEM.ordinal
}
