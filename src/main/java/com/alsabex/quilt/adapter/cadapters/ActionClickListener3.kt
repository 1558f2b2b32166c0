/*
 * Routes one view click to a handler chosen by the integer type fixed at construction. Owner and
 * value are stored as given and cast only inside onClick, to the classes that branch expects, so
 * each type must be paired with a matching owner and value or the click throws ClassCastException.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import app.cards.HelpToggleCard
import app.settings3.PlanSwitchRequest
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.model.bills.BillsBannerItem
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.referrals.SheetHideRunnable
import com.alsabex.selfcare.ui.referrals.ShareSheet
import com.alsabex.selfcare.ui.referrals.SocialItem
import com.alsabex.selfcare.v2.dialogs.PlanUpdateDialog
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import referral.ReferralSummary

class ActionClickListener3(
        owner: Any?,
        type: Int,
        value: Any?): View.OnClickListener {
    val owner = owner
    val type = type
    val value = value

    override fun onClick(v: View) {
        when (type) {
            0 -> (owner as ImageActionAdapter).delegate.handleAction(
                    value as Action)
            // A card without data or help passes a null action on to handleAction.
            1 -> (owner as TileToggleRightHelpDelegate).delegate.handleAction(
                    (value as HelpToggleCard).data?.help?.action)
            2 -> (owner as BillsTimelineAdapter).apply {
                viewModel.actionLiveData.value = (value as BillsBannerItem).bannerItem.button?.action
            }
            // The listener is called only while a contact is set; clearing it means a repeat tap
            // before the sheet hides reports nothing, and the hide runs later from the sheet
            // view's message queue.
            3 -> (owner as ShareSheet).apply {
                contact?.let {
                    listener.onItemClick(value as SocialItem, it)
                }

                contact = null
                sheetView?.post(SheetHideRunnable(
                        this))
            }
            // Once the plan switch request is sent, the dialog can no longer be cancelled and the
            // tapped text view shows loading.
            4 -> (owner as PlanUpdateDialog).apply {
                val button = popup.popupButton
                button?.apply {
                    ClevertapUtils.trackPopupButton(this)
                }
                // A null account number or popup id is sent as an empty string.
                val request = PlanSwitchRequest(accountNumber = userPreferences.serviceInstanceNumber.orEmpty(), destinationPlan = popup.id.orEmpty())
                viewModel.planUpgradeApi(request, popup.purchaseStatus)
                setCancelable(false)
                (value as LoadingTextView).setLoading(value.context, true)
            }
            else -> (owner as ReferralsAdapter).apply {
                val referralCode = (value as ReferralSummary.ReferralCodeSummary).referralCode
                viewModel.apply {
                    errorMessage.value = referralCode
                    navigator.onShare()
                }
            }
        }
    }
}
