/*
 * Forwards an icon tap to the adapter's action handler with that row's action and a null second
 * argument; with no handler set, the tap does nothing.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View

class UpcomingBillClickListener(
    private val adapter: UpcomingBillsAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.clickListener?.handleAction(adapter.bills[position].action, null)
    }
}
