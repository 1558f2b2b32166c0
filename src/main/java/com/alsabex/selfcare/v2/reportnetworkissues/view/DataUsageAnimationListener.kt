/*
 * When the data usage animation ends, it maps the view model's internetCheck type to a
 * DataBalanceState and posts it. It then detaches every listener from the Lottie view, so this
 * mapping does not run again on a later animation end.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import ui.map.SimpleAnimatorListener
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

class DataUsageAnimationListener(val fragment: NetworkDiagnosisFragment, val view: LottieAnimationView) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {

        fragment.viewModel.dataBalanceState.postValue(
            when(fragment.viewModel.internetCheck?.type) {
                "throttle" -> ReportNetworkIssuesViewModel.DataBalanceState.Empty
                "unlimited_month" -> ReportNetworkIssuesViewModel.DataBalanceState.UnlimitedMonthlyAddon(fragment.viewModel.internetCheck?.description ?: "")
                "unlimited_day" -> ReportNetworkIssuesViewModel.DataBalanceState.NotLoaded
                else -> {
                    // Any other type, or a null internetCheck, lands here. A dataLeftKilobytes of
                    // exactly 0 maps to Unlimited. A null count or any nonzero count, such as 512,
                    // maps to Finite with the description, or an empty string when that is null.
                    if (fragment.viewModel.internetCheck?.dataLeftKilobytes == 0L) ReportNetworkIssuesViewModel.DataBalanceState.Unlimited
                    else ReportNetworkIssuesViewModel.DataBalanceState.Finite(fragment.viewModel.internetCheck?.description ?: "")
                }
            }

        )
        // This removes all listeners on the view, not only this one.
        view.removeAllAnimatorListeners()
    }
}
