/*
 * Routes a click to one of five targets, chosen by the integer type given at construction, and
 * casts target and payload to the classes that type expects. A mismatched pair is not caught when
 * the listener is built; it fails with ClassCastException only when the view is clicked. For
 * example, TelcoDetailsV2Delegate creates it with type 0 and an Action, so a click passes that
 * Action to the delegate's repository through handleAction.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.selfcare.model.bills.BillsAUServiceItem
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.view.passport.PassportComponentAdapter
import referral.ReferralSummary

class ActionClickListener2(private val target: Any,private val type:Int, private val payload: Any) : View.OnClickListener{
    override fun onClick(v: View) {
        // `type` tells which kind of target and payload this listener was created with.
        when(type){
            0 -> (target as TelcoDetailsV2Delegate).delegate.handleAction(payload as Action)
            // The clicked view must be a SwitchCompat here. This branch stores the service's
            // action in primaryAction and then inverts whatever checked state the switch holds at
            // that moment.
            1 -> (target as BillsTimelineAdapter).let {
                (payload as BillsAUServiceItem).run {
                    it.viewModel.primaryAction.value = auServices.action
                    val toggle = v as SwitchCompat
                    toggle.isChecked = !toggle.isChecked
                }

            }

            2 -> (target as OutstandingBillDialogFragment).payOutstandingBill(payload as LoadingTextView)
            3 -> (target as ReferralsAdapter).viewModel.run {
                navigator.onInvite()
                // Every type outside 0 to 3 falls through to the passport branch below. So an
                // unexpected type shows up as a failed cast to PassportComponentAdapter.
                status.value = (payload as ReferralSummary.ReferralCodeSummary)
            }
            else -> (target as PassportComponentAdapter).onItemClick((payload as Passport.InsuranceComponent).links.policyDocUrl)
        }
    }
}
