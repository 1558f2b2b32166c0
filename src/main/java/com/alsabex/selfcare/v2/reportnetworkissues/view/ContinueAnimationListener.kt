/*
 * When the animation ends, it picks the next speed test step from the current data balance. An
 * Unlimited balance declines the test, and any other balance posts Undecided as the speed test
 * choice.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import ui.map.SimpleAnimatorListener
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

class ContinueAnimationListener(val fragment: NetworkDiagnosisFragment) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {

        // value is read synchronously, so a null balance or one still waiting in postValue is not
        // Unlimited and takes the else branch.
        if (fragment.viewModel.dataBalanceState.value is ReportNetworkIssuesViewModel.DataBalanceState.Unlimited) {

            fragment.viewModel.declineSpeedTest()

        } else {

            fragment.viewModel.speedTestChoice.postValue(
                ReportNetworkIssuesViewModel.SpeedTestChoice.Undecided
            )

        }

    }
}
