/*
 * After the retry animation, it either declines the speed test when the data balance is Unlimited
 * or resets the speed test choice to Undecided.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import ui.map.SimpleAnimatorListener
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

class RetryAnimationListener(val fragment: NetworkDiagnosisFragment) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {

        // Any other balance, null included, takes the else branch. postValue defers that update to
        // the main thread.
        if (fragment.viewModel.dataBalanceState.value is ReportNetworkIssuesViewModel.DataBalanceState.Unlimited) {

            fragment.viewModel.declineSpeedTest()

        } else {

            fragment.viewModel.speedTestChoice.postValue(
                ReportNetworkIssuesViewModel.SpeedTestChoice.Undecided
            )

        }

    }
}
