/*
 * Turns one click into one of five actions, chosen by kind, and casts owner and payload to the
 * types that branch expects. Kind 0 forwards a help card's action to a tile delegate's repository,
 * and kind 1 stores a bill id in an adapter's view model. Kind 2 hands a button action to a
 * dialog's handler, and kind 3 publishes a support query through a FAQ view model. Every other
 * value sends a leaderboard action to a referrals callback. Callers must pair each kind with the
 * matching owner and payload types, or the cast throws ClassCastException at click time.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import app.cards.TitleHelpCard
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.model.bills.CurrentBillDetailItem
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import referral.ReferralSummary
import app.support.model2.OtherItemsItem
import app.support.model2.SupportSharedState

/**
 * Click listener shared by several screens; [kind] selects how [owner] and [payload] are handled.
 */
class DispatchingClickListener(
    val owner: Any?,
    val kind: Int,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val delegate = owner as AddressTileAdapterDelegate
                val card = payload as TitleHelpCard
                delegate.delegate.handleAction(card.data?.helpIcon?.action)
            }
            1 -> {
                val adapter = owner as BillsTimelineAdapter
                val detailItem = payload as CurrentBillDetailItem
                // A null billId leaves the current selection unchanged.
                detailItem.billId?.let {
                    adapter.viewModel.selectedBillId.value = it
                }
            }
            2 -> {
                val dialog = owner as ProductPopupBottomSheetDialog
                val learnMore = payload as Action.Button
                dialog.actionHandler.handleAction(learnMore.action, null)
            }
            3 -> {
                val item = owner as OtherItemsItem
                val model = payload as FaqViewModel
                val eventObservable = model.contactEvents
                // SupportSharedState is one shared object, so writing its two fields changes what
                // every observer reads. The fields are set before onNext so that subscribers see
                // the new query and action.
                val sharedState = SupportSharedState
                sharedState.lastQuery = item.itemId
                sharedState.lastAction = item.action
                eventObservable.onNext(sharedState)
            }
            else -> {
                // Any kind other than 0 to 3 lands here.
                val adapter = owner as ReferralsAdapter
                val item = payload as ReferralSummary.LeaderboardSummary
                adapter.callback.onActionClicked(item.action, 15005)
            }
        }
    }
}
