/*
 * Routes a LiveData value to one of several screens chosen by caseId, which is fixed at
 * construction. Each case casts target and the emitted value to the types that case expects, then
 * updates that screen. One class serves the discount dialog, ticket chat history,
 * reinstate/terminate, network diagnosis, card management, passport rebuy and the
 * add-payment-method activity. Because of this, caseId and target must be paired correctly, or the
 * first value makes the cast throw ClassCastException. Any caseId outside 0 to 5 falls to the
 * payment-method branch.
 */
package com.alsabex.selfcare.ui.dialog.discount

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.DiscountPopupTask
import androidx.lifecycle.Observer
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.ZendeskTicketChatHistoryFragment
import com.alsabex.selfcare.v2.dashboard.etc.rt.ReinstateTerminateFragment
import com.alsabex.selfcare.v2.dashboard.etc.rt.ReinstateTerminateViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.view.CompleteAnimationListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.DataUsageStateAnimationListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyOrderDetailsFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyViewModel
import com.stripe.android.callPrivate
import com.stripe.android.view.AddPaymentMethodActivity
import com.stripe.android.view.StripeActivity

class ContextObserver(private val caseId: Int, val target: Any) : Observer<Any?> {

    override fun onChanged(t: Any?)
    {
        when (caseId)
        {
            0 ->
            {
                val fragment = target as DiscountAddonDialogFragment
                // The popup may be null; it is handed to the delayed task as is.
                val popup = t as PopupModel?
                fragment.tvActionStatus.visibility = View.VISIBLE
                fragment.tvBtn.visibility = View.INVISIBLE
                // The status text and button change at once, while the popup task waits 300 ms.
                // Handler() binds to the calling thread's looper, which for a LiveData observer is
                // the main thread.
                Handler().postDelayed(DiscountPopupTask(fragment, 1, popup), 300L)
            }
            1 ->
            {
                val fragment = target as ZendeskTicketChatHistoryFragment
                val finished = t as Boolean?
                if (finished != null) {
                    fragment.progressBar.visibility = View.GONE
                    if (finished) {
                        fragment.showError(400, null)
                    }
                }
            }
            2 ->
            {
                // All handling for this case lives in the fragment's observeViewState; the value
                // may be null.
                ReinstateTerminateFragment.observeViewState(target as ReinstateTerminateFragment, t as ReinstateTerminateViewModel.ViewState?)
            }
            3 ->
            {
                val fragment = target as NetworkDiagnosisFragment
                // This cast has no ?, so unlike the other cases the value must be non-null or the
                // cast throws.
                val state = t as ReportNetworkIssuesViewModel.PlanState
                val animationView = fragment.planSubViewBinding.animationView
                // Loading picks the loading animation with a DataUsageStateAnimationListener.
                // Every other PlanState picks the success animation with a
                // CompleteAnimationListener.
                if (state == ReportNetworkIssuesViewModel.PlanState.Loading) {
                    animationView.setAnimation(R.raw.network_diagnosis_loading)
                    animationView.addAnimatorListener(DataUsageStateAnimationListener(fragment, animationView))
                } else {
                    animationView.setAnimation(R.raw.network_diagnosis_success)
                    animationView.addAnimatorListener(CompleteAnimationListener(fragment))
                }
                animationView.playAnimation()
            }
            4 ->
            {
                val fragment = target as SphereManageAccountFragment
                val state = t as SphereManageAccountViewModel.State?
                val updated = state as? SphereManageAccountViewModel.State.CardLoaded
                if (updated != null) {
                    fragment.homeViewModel.card.value = updated.card
                }
            }
            5 ->
            {
                val fragment = target as SpherePassportRebuyFragment
                val state = t as SpherePassportRebuyViewModel.ViewState?
                if (state is SpherePassportRebuyViewModel.ViewState.OrderDetails) {
                    val arguments = fragment.arguments
                    val detailsFragment = RebuyOrderDetailsFragment()
                    // The order details screen gets the rebuy fragment's own arguments.
                    detailsFragment.arguments = arguments
                    val transaction = fragment.childFragmentManager.beginTransaction()
                    // replace swaps out whatever sits in R.id.container of the child manager, so
                    // repeated OrderDetails values leave one details fragment.
                    transaction.replace(R.id.container, detailsFragment, "RebuyOrderDetailsFrag")
                    transaction.commit()
                } else if (state is SpherePassportRebuyViewModel.ViewState.Result) {
                    val success = state.success
                    // Precondition: the rebuy fragment must have a target fragment, or !! throws
                    // before any result is delivered.
                    val targetFragment = fragment.targetFragment!!
                    // The target hears back with its own request code, result code 2000 and no
                    // data, whatever the outcome; success or failure reaches only the status
                    // screen.
                    targetFragment.onActivityResult(fragment.targetRequestCode, 2000, null)
                    val bundle = Bundle()
                    // The outcome travels to the status screen under the "x-status" key.
                    bundle.putBoolean("x-status", success)
                    val statusFragment = RebuyStatusFragment()
                    statusFragment.arguments = bundle
                    val transaction = fragment.childFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, statusFragment, "RebuyStatusFrag")
                    transaction.commit()
                }
            }
            else ->
            {
                // In Result.fold, a success passes its value to finishWithPaymentMethod through
                // callPrivate. A failure hides the progress bar and shows the error's message.
                val activity = target as AddPaymentMethodActivity
                (t as Result<*>).fold({ callPrivate(AddPaymentMethodActivity::class.java, activity, "finishWithPaymentMethod", it) }, {
                    callPrivate(StripeActivity::class.java, activity, "setProgressBarVisible", false)
                    // orEmpty turns a null message into an empty string, so showError always
                    // receives a String.
                    callPrivate(StripeActivity::class.java, activity, "showError", it.message.orEmpty())
                })
            }
        }
    }
}
