/*
 * Dispatches a click to one of six handlers, chosen by the integer type, and casts the target and
 * the payload to the classes that branch expects. The file-level suppression turns off the
 * compiler's visibility checks for everything in this file. A wrong pairing of type, target and
 * payload surfaces only when the view is clicked, as a ClassCastException. Target is nullable, but
 * branch 3 is the only one that tolerates a null target.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import action.ActionHandler
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.selfcare.model.bills.BillsPayNowItem
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileButtonTextComponent
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.dialog.WhitePagesListingDialog
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapViewModel
import com.stripe.android.view.PaymentMethodsAdapter
import kotlin.jvm.internal.Ref
import shop.BoostBundleAdapter

class PayNowOrButtonTextClickListener(private val target: Any?,private val type:Int, private val payload: Any) : View.OnClickListener{
    override fun onClick(v: View) {
        // `type` tells which kind of target and payload this listener was created with.
        when(type){

            0 -> (target as ImageTileAdapter).delegate.handleAction(payload as Action)

            1 -> (target as BillsTimelineAdapter).run {
                with(payload as BillsPayNowItem) {
                    // The cap type decides the outcome: UnlimitedCap posts CREDIT, ExceededCap
                    // posts ROAMING, and LimitedCap starts doOutstandingPayment directly. Any
                    // other creditCapType leaves the view model untouched.
                    if (creditCapType == BillsPayNowItem.CreditCapType.UnlimitedCap) {
                        viewModel.capType.apply {
                            value = CreditCapViewModel.CapType.CREDIT
                        }
                    } else if (creditCapType == BillsPayNowItem.CreditCapType.ExceededCap) {
                        viewModel.capType.apply {
                            value = CreditCapViewModel.CapType.ROAMING
                        }
                    }
                    else if (creditCapType == BillsPayNowItem.CreditCapType.LimitedCap) {
                        viewModel.run {
                            doOutstandingPayment()
                        }
                    }
                }
            }

            2 -> WhitePagesListingDialog.submitDirectoryListing(target as WhitePagesListingDialog, payload as Ref.BooleanRef)

            3 -> {
                val buttonText = payload as TileButtonTextComponent
                (target as ActionHandler?)?.handleAction(buttonText.action, null)
            }

            4 -> (target as BoostBundleAdapter).run {
                // Tapping the addon that is already selected clears the selection. Example: with A
                // selected, tapping A gives null and tapping B gives B. onItemClick receives the
                // new value, which may be null, and notifyDataSetChanged rebinds every row so the
                // old highlight is redrawn.
                selectedAddon =  if (selectedAddon != payload as DiscountAddon) payload
                else {
                    null
                }
                onItemClick(selectedAddon)
                notifyDataSetChanged()
            }

            else -> (target as PaymentMethodsAdapter).onPositionClicked((payload as PaymentMethodsAdapter.ViewHolder.PaymentMethodViewHolder).bindingAdapterPosition)

        }
    }
}
