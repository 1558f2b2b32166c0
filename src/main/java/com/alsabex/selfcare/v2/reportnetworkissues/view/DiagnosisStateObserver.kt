/*
 * Renders view model state into the network diagnosis screen. The constructor's type picks which
 * kind of state an instance handles: 0 means connectivity, and any other value means plan
 * subscription. For connectivity, it swaps the indicator animation, attaches a listener for that
 * state and plays it. For plan state, it toggles the plan container and message and picks the
 * message text.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

class DiagnosisStateObserver(private val fragment: NetworkDiagnosisFragment, private val type: Int) : Observer<Any?> {
    /**
     * The value is cast without a check, so an instance registered with the wrong type throws
     * ClassCastException on its first emission.
     */
    override fun onChanged(p: Any?) {
        when (type) {
            0 -> {
                val state = p as ReportNetworkIssuesViewModel.ConnectivityState
                val w = fragment.internetConnViewBinding
                val indicatorView = w.indicatorView
                when (state) {
                    is ReportNetworkIssuesViewModel.ConnectivityState.Checking -> with(w) {
                        // Only Checking hides the start page; the other states leave its
                        // visibility as they find it.
                        fragment.startPageViewBinding.startContainer.visibility = View.GONE
                        indicatorView.setAnimation(R.raw.network_diagnosis_loading)
                        indicatorView.addAnimatorListener(DismissAnimationListener(fragment, indicatorView))
                    }
                    is ReportNetworkIssuesViewModel.ConnectivityState.Connected -> with(w) {
                        indicatorView.setAnimation(R.raw.network_diagnosis_success)
                        indicatorView.addAnimatorListener(StartAnimationListener(fragment))
                    }
                    is ReportNetworkIssuesViewModel.ConnectivityState.Disconnected -> with(w) {
                        indicatorView.setAnimation(R.raw.network_diagnosis_error)
                        indicatorView.addAnimatorListener(RunAnimationListener(fragment))
                    }
                    else -> {}
                }
                // This runs for every connectivity state, including states caught by the empty
                // branch, which replay whatever animation was set before.
                indicatorView.playAnimation()
            }
            else -> {
                val state = p as ReportNetworkIssuesViewModel.PlanState
                val w = fragment.planSubscriptionBinding
                // Initial alone hides the whole plan section.
                w.planContainer.visibility = if (state is ReportNetworkIssuesViewModel.PlanState.Initial) View.GONE else View.VISIBLE
                w.messageText.visibility = if (state == ReportNetworkIssuesViewModel.PlanState.BasePlan || state == ReportNetworkIssuesViewModel.PlanState.UnlimitedAddon || state == ReportNetworkIssuesViewModel.PlanState.UnlimitedBoost) View.VISIBLE else View.GONE
                // Text is set even when the message is hidden. UnlimitedAddon and UnlimitedBoost
                // get their own strings, and every other state, Initial included, gets the base
                // description.
                w.messageText.text = if (state == ReportNetworkIssuesViewModel.PlanState.UnlimitedAddon) {
                    fragment.getString(R.string.network_diagnosis_plan_subscription_description_unlimited_addon)
                } else if (state == ReportNetworkIssuesViewModel.PlanState.UnlimitedBoost) {
                    fragment.getString(R.string.network_diagnosis_plan_subscription_description_unlimited_day_pass)
                } else {
                    fragment.getString(R.string.network_diagnosis_plan_subscription_description_base)
                }
            }
        }
    }

}
