/*
 * Handles clicks for several unrelated views through one listener class, where the integer type
 * picks the branch and decides how target and data are cast. Types 0 and 1 pass an action to the
 * handler held by a tile or profile delegate, 2 animates a bill breakdown list, 3 reports a
 * notification action, 4 cancels a challenge, and every other value sets a shipping selection. A
 * target or data of the wrong class for its type throws ClassCastException on click. The
 * file-level suppression lets this code compile against members outside their normal visibility.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cards.ProfileCard
import com.alsabex.quilt.repo.model.components.AddonTile
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.bills.BreakdownToggleAnimatorListener
import com.alsabex.selfcare.ui.notification.NotificationAdapter
import com.alsabex.selfcare.util.ViewAnimations
import com.stripe.android.stripe3ds2.transaction.ChallengeAction
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ThreeDS2Button
import com.stripe.android.view.ShippingMethodAdapter
import app.databinding.UpcomingBillBaseBinding

class ComponentClickListener(
    val target: Any,
    val type: Int,
    val data: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {

            0 -> (target as AddonTileDelegate)
                .delegate.handleAction((data as AddonTile.Data.Tooltip).action)

            1 -> (target as TelcoProfileDelegate)
                .delegate.handleAction((data as ProfileCard).action)

            2 -> {
                val b = target as UpcomingBillBaseBinding
                val adapter = data as BillsTimelineAdapter
                val root = b.root
                // Both views are looked up by id from the binding root at click time, and the
                // animator listener receives the list, its toggle label and the adapter.
                val rvUpcomingCharges = root.findViewById<RecyclerView>(R.id.upcoming_charges_list)
                val upcomingBillsToggle = root.findViewById<TextView>(R.id.upcoming_show_breakdown)
                ViewAnimations.animateToggle(rvUpcomingCharges).addListener(
                    BreakdownToggleAnimatorListener(
                        rvUpcomingCharges,
                        upcomingBillsToggle,
                        adapter
                    )
                )
            }

            3 -> {
                val holder = target as NotificationAdapter.NotificationViewHolder
                val adapter = data as NotificationAdapter
                val adapterPosition = holder.adapterPosition
                // adapterPosition is NO_POSITION while the holder has no current place in the
                // adapter, so the action fires only with a real position and a non-null
                // notification.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val notification = holder.item
                    if (notification != null) {
                        adapter.onActionClick.invoke(notification, adapterPosition)
                    }
                }
            }

            // The 3DS2 button stops taking clicks and the activity's challenge is cancelled. Other
            // types select the clicked shipping method row.
            4 -> {
                (target as ThreeDS2Button).isClickable = false
                (data as ChallengeActivity).viewModel.submit(ChallengeAction.Cancel)
            }

            else -> (target as ShippingMethodAdapter).selectedIndex =
                (data as ShippingMethodAdapter.ShippingMethodViewHolder).bindingAdapterPosition

        }
    }
}
