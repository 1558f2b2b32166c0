/*
 * Routes a click to one of several unrelated screens, chosen by an integer kind fixed at
 * construction, with the target passed as an untyped owner. Each branch casts owner to the type
 * its kind expects. A kind and owner that do not match therefore throw ClassCastException when the
 * view is clicked, not when the listener is built. The file-level suppression lets this code
 * reference members that are not normally visible from this package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import app.action2.Action
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.OptInSuccessDialog
import com.alsabex.selfcare.noncircles.ui.multiwidget.action.ActionType
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.fragment.TroubleshootingGuideFragment
import com.alsabex.selfcare.v2.dashboard.etc.rt.ReinstateTerminateFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.PollGameView
import com.alsabex.selfcare.v2.faq.view.ArticleHtmlFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsFragment
import com.stripe.android.view.PaymentMethodsAdapter

/** Shared click listener; [kind] selects how the click is passed on to [owner]. */
class ContactClickListener(val kind: Int, val owner: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // Kind 0 treats owner as a one-argument lambda and calls it with the clicked view;
            // TileNavRightElevatedCardDelegate uses this form.
            0 ->
                (owner as Function1<View, *>).invoke(v)
            1 ->
                OptInSuccessDialog.doInstagramShare(owner as OptInSuccessDialog)
            2 ->
                (owner as SplashAnimationActivity.IntroPageFragment).apply { onCompleted() }
            3 ->
                (owner as BillsTimelineAdapter).apply { viewModel.selectedItem.setValue(null) }
            // No branch handles kind 4, so 4, like any other unlisted value, falls to the else
            // branch and its PaymentMethodsAdapter cast.
            5 ->
                (owner as TroubleshootingGuideFragment).apply {
                    callbacks?.createFragment(2058, false)
                }
            6 ->
                (owner as ReinstateTerminateFragment).apply {
                    // The confirmation dialog that is shown is stored on the fragment in
                    // terminateDialog, so the fragment holds a reference to it.
                    terminateDialog = ReinstateTerminateFragment.TerminateConfirmation.showTerminateConfirmation(
                        requireContext(),
                        requireFragmentManager(),
                        this,
                    )
                }
            7 ->
                (owner as PollGameView).apply {
                    // The suggestion is tracked first; then the host gets a SUGGEST_QUESTION
                    // action with no payload.
                    pollCardStore.value.trackSuggestion()
                    host.setWidgetCallback(Action(ActionType.SUGGEST_QUESTION, null))
                }
            8 ->
                (owner as ArticleHtmlFragment).apply {
                    viewModel.openContactUs()
                }
            9 ->
                (owner as NetworkDiagnosisFragment).apply {
                    // The message resource is pushed before the completion flag.
                    viewModel.apply {
                        messageResId.onNext(R.string.network_diagnosis_run)
                        speedTestDone.onNext(true)
                    }
                }
            10 ->
                (owner as SpeedTestFragment).apply {
                    viewModel.completeSubject.onNext(true)
                }
            11 ->
                (owner as RebuyStatusFragment).apply {
                    // The parent fragment's onActivityResult is called directly, with the request
                    // code taken from the companion object's hashCode and no result intent.
                    requireParentFragment().onActivityResult(RebuyStatusFragment.Companion.hashCode(), 16, null)
                }
            12 ->
                (owner as UsageLogsFragment).apply {
                    viewModel.dismissSignal.onNext(true)
                }
            else ->
                (owner as PaymentMethodsAdapter).let { adapter ->
                    adapter.selectedPaymentMethodId = null
                    // The selected method id is cleared before the listener is told. A null
                    // listener skips the notification but still leaves the selection cleared.
                    adapter.listener?.onGooglePayClick()
                }
        }
    }
}
