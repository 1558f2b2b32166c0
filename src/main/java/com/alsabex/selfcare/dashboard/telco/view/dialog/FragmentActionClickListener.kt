/*
 * Runs one of several screen-specific click actions, chosen by the integer caseId, after casting
 * target to the type that case expects. A mismatched pair throws ClassCastException only when
 * clicked. Ids 0 to 10 name their own targets, and every other id treats the target as
 * UsageLogsFragment. Most cases make a single call on the target, while case 6 copies screen state
 * into the view model and then pushes the delivery details screen.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import action.WidgetAction
import android.os.Bundle
import android.view.View
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.noncircles.ui.multiwidget.action.ActionType
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.fragment.AboutFragment
import com.alsabex.selfcare.ui.fragment.OfflineRoamingMenuFragment
import com.alsabex.selfcare.ui.signature.SignatureActivity
import com.alsabex.selfcare.v2.ecosystem.pg.view.PollGameView
import com.alsabex.selfcare.v2.priveria.view.PriveRiaAddSimsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDeliveryDetailsFragment
import com.alsabex.selfcare.v2.login.EmailLogInFragment
import com.alsabex.selfcare.v2.main.onboarding.view.GuestOnboardingDialog
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsFragment

/**
 * Click listener shared by several screens; [caseId] selects which handler runs on [target].
 */
class FragmentActionClickListener(val caseId: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseId) {
            0 -> (target as OptInSuccessDialog).dismiss()
            1 -> {
                val adapter = target as BillsTimelineAdapter
                adapter.viewModel.getBillsHistory()
            }
            2 -> (target as AboutFragment).apply {
                // When listener is null the click does nothing. Case 3 behaves the same way when
                // navigationHost is null.
                listener?.createFragment(3022, false)
            }
            3 -> (target as OfflineRoamingMenuFragment).apply {
                navigationHost?.createFragment(14003, false)
            }
            4 -> (target as SignatureActivity).apply {
                // The buttons are only disabled here, so they stay disabled until some other code
                // enables them again.
                setActionButtonsEnabled(false)
            }
            5 -> {
                // This local shadows the clicked view parameter for the rest of the case.
                val view = target as PollGameView
                view.pollCardStore.value.trackPastResults()
                // The past-results view is tracked before the host receives the POLL_RESULTS
                // action, which carries no payload.
                view.host.setWidgetCallback(WidgetAction(ActionType.POLL_RESULTS, null))
            }
            6 -> (target as PriveRiaAddSimsFragment).apply {
                // Tracking uses the sim count and button label as they are at the moment of the
                // click.
                tracker.value.trackButtonClickWithSimCount(simCount, btnContinue.text.toString(), Item.PriveRiaPurchase.getLocalizedText(requireContext()))
                // The view model is filled with the sim count and summary data before the delivery
                // screen is committed.
                viewModel.childCount = simCount
                viewModel.summaryData.planDetailsList = summaryView.adapter.planDetails
                viewModel.summaryData.titlePrice = summaryView.getPriceTitleText()
                val deliveryFragment = PriveRiaDeliveryDetailsFragment()
                // An empty Bundle is set so that the new fragment's arguments are non-null.
                deliveryFragment.arguments = Bundle()
                val transaction = childFragmentManager.beginTransaction()
                // The replacement goes into the child fragment manager's content container. The
                // same tag is used for the fragment and for the back-stack entry, so Back pops to
                // this screen.
                transaction.replace(R.id.content_container, deliveryFragment, "PriveRiaDeliveryDetailsFragment")
                transaction.addToBackStack("PriveRiaDeliveryDetailsFragment")
                transaction.commit()
            }
            7 -> EmailLogInFragment.submitEmail(target as EmailLogInFragment)
            8 -> (target as GuestOnboardingDialog).apply {
                dialog?.dismiss()
            }
            9 -> (target as SpeedTestFragment).apply {
                // The test is started before the spin. The 500 ms animation does not wait for the
                // test.
                viewModel.startTest()
                // Spins the clicked view once.
                view?.animate()?.rotationBy(360f)?.setDuration(500L)?.start()
            }
            10 -> SphereActivatePassportFragment.openDeliveryDetails(target as SphereActivatePassportFragment)
            else -> (target as UsageLogsFragment).apply {
                // Every caseId other than 0 to 10 lands here and pushes true into the loading
                // state.
                viewModel.loadingState.onNext(true)
            }
        }
    }
}
