/*
 * When the animation ends, it derives the plan state from the internetCheck type, posts it, and
 * then clears the view's animator listeners.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import ui.map.SimpleAnimatorListener
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

class DataUsageStateAnimationListener (val fragment: NetworkDiagnosisFragment, val view: LottieAnimationView) : SimpleAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {

        // throttle and unlimited_month both map to UnlimitedAddon, and unlimited_day maps to
        // UnlimitedBoost. Any other type, or a null internetCheck, maps to BasePlan.
        fragment.viewModel.planState.postValue(
            when(fragment.viewModel.internetCheck?.type) {
                "throttle" -> ReportNetworkIssuesViewModel.PlanState.UnlimitedAddon
                "unlimited_month" -> ReportNetworkIssuesViewModel.PlanState.UnlimitedAddon
                "unlimited_day" -> ReportNetworkIssuesViewModel.PlanState.UnlimitedBoost
                else -> ReportNetworkIssuesViewModel.PlanState.BasePlan
            }
        )

        view.removeAllAnimatorListeners()

    }
}
