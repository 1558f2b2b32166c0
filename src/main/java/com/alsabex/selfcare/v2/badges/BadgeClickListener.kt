/*
 * Forwards a click to the adapter's detail listener with the loyalty progress data and the
 * holder's current position; the component must be a LoyaltyProgress or the cast throws.
 */
package com.alsabex.selfcare.v2.badges

import android.view.View
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.LoyaltyProgress

class BadgeClickListener(
    val component: AbsComponent,
    val viewHolder: BadgesAdapter.LoyaltyViewHolder,
    val adapter: BadgesAdapter
) : View.OnClickListener {

    override fun onClick(view: View) {
        val value = (component as LoyaltyProgress).data
        adapter.detailListener.invoke(value, viewHolder.adapterPosition)
    }
}
