/*
 * On click, posts the bill id at this row's position to the view model, skipping rows whose id is
 * null.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View

class BillStringClickListener(val adapter: BillsAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val billId = adapter.billHistoryList[position].billId
        if (billId != null)
            adapter.billsViewModel.billId.value = billId
    }
}
