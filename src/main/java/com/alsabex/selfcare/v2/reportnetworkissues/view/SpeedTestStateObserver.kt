/*
 * Updates the speed test section of the diagnosis screen each time the user's speed test choice
 * changes, showing or hiding buttons and wrappers and picking the title text. Two of the rules
 * also read the view model's current speedTestState. This observer does not watch that state, so
 * those rules refresh only when the choice itself changes.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel.SpeedTestChoice
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel.SpeedTestState

class SpeedTestStateObserver(private val fragment: ReportDiagnosisFragment, private val viewModel: ReportNetworkIssuesViewModel) :
    Observer<SpeedTestChoice?> {

    override fun onChanged(value: SpeedTestChoice?) {
        with(fragment.speedTestViewBinding) {
            // Decline stays visible for every choice except Declined, null included.
            bbDecline.isVisible = value !is SpeedTestChoice.Declined
            bbDiagnosisSpeedTestText.text =
                fragment.getString(
                    when (value) {
                        is SpeedTestChoice.Undecided -> {
                            R.string.network_diagnosis_speed_test_title_pretest
                        }
                        is SpeedTestChoice.Accepted -> {
                            R.string.network_diagnosis_speed_test_title_testing
                        }
                        else -> {
                            // Reached for Completed, Declined and null, which all share the
                            // post-test title.
                            R.string.network_diagnosis_speed_test_title_post
                        }
                    }
                )
            // Options hide once the test is Completed, and also while an Accepted test is Running;
            // for example, Accepted with an Idle state keeps them shown.
            bbOptions.isVisible = !(value is SpeedTestChoice.Completed ||
                    (value is SpeedTestChoice.Accepted && viewModel.speedTestState.value is SpeedTestState.Running))
            // Pre-test options appear only before the user has chosen.
            bbPreOptions.isVisible = value is SpeedTestChoice.Undecided
            bbFinishWrapper.isVisible = value is SpeedTestChoice.Accepted || value is SpeedTestChoice.Completed
            bbAccept.isVisible = value is SpeedTestChoice.Completed
            bbPendingWrapper.isVisible = value is SpeedTestChoice.Undecided || value is SpeedTestChoice.Accepted
            // Finish needs both a Completed choice and an Idle test state.
            bbFinish.isVisible = value is SpeedTestChoice.Completed &&
                    viewModel.speedTestState.value is SpeedTestState.Idle
        }
    }
}
