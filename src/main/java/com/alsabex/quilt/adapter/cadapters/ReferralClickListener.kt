/*
 * Dispatches a click by constructor type: 0 forwards an Action to the grid delegate, 1 posts the
 * bill id to the bills timeline, and any other type stores a reward in the referrals view model
 * and opens redeem.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.model.bills.CurrentBillDetailItem
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import referral.ReferralSummary

class ReferralClickListener(
        owner: Any?,
        type: Int,
        value: Any?): View.OnClickListener {
    val owner = owner
    val type = type
    val value = value

    override fun onClick(v: View) {
        when (type) {
            0 -> (owner as TileUserGridAdapterDelegate).delegate.handleAction(value as Action)
            1 -> (owner as BillsTimelineAdapter).apply {
                val item = value as CurrentBillDetailItem
                // The second element of the pair is always null from this branch.
                viewModel.pairLiveData.value = Pair(item.billId, null)
            }
            else -> (owner as ReferralsAdapter).apply {
                val item = value as ReferralSummary.ReferralReward
                viewModel.apply {
                    summary.value = item
                    navigator.onRedeem()
                }
            }
        }
    }
}
