/*
 * On click, reads the bill id and time at this row's position and posts them together as one pair
 * to the view model.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View

class BillPairClickListener(val adapter: BillsAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val id = adapter.billHistoryList[position].billId
        val time = adapter.billHistoryList[position].time
        adapter.billsViewModel.billEmailParams.value = Pair(id, time)
    }
}
