/*
 * Routes a view click to one of four handlers, picked by the integer kind. Each branch casts
 * target and payload to a fixed pair of types and forwards the payload's action or link. A
 * mismatched pair throws ClassCastException at click time, so whoever builds the listener must
 * pair kind, target and payload as the matching branch expects.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.view.passport.PassportComponentAdapter
import referral.ReferralSummary

class ActionClickListener constructor(
    private val target: Any,
    private val kind: Int,
    private val payload: Any
) : View.OnClickListener {

    // kind selects how target and payload are interpreted
    override fun onClick(v: View?) {
        // Any kind other than 0, 1 or 2, including negative values, falls through to the insurance
        // branch.
        when (kind) {
            0 -> {
                val telco = target as TelcoDetailDelegate
                val action = payload as Action
                telco.delegate.handleAction(action)
            }
            1 -> {
                val viewHolder = target as BillsTimelineAdapter
                val item = payload as BillsTimelineResponse.AUServicesStatus.LearnMore
                // If the adapter has no tracker, the click does nothing.
                viewHolder.tracker?.handleAction(
                    item.action, null
                )
            }
            2 -> {
                val ref = target as ReferralsAdapter
                val item = payload as ReferralSummary.TermsAndCondition
                ref.callback.onActionClicked(item.action, 15006)
            }
            else -> {
                val passport = target as PassportComponentAdapter
                val item = payload as Passport.InsuranceComponent
                passport.onItemClick(item.links.claimsUrl)
            }
        }
    }
}
