/*
 * Forwards a tapped pending bill's billAction into the timeline adapter's view model as the
 * primary action, with one listener per bill item.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import com.alsabex.selfcare.model.bills.PendingBillItem

class BillDataClickListener(@JvmField val fragment: BillsTimelineAdapter, @JvmField val data: PendingBillItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.primaryAction.value = data.billAction
    }
}
