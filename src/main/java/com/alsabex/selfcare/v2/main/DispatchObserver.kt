/*
 * One observer whose kind picks between two unrelated reactions. Kind 0 treats the owner as
 * MainActivity, the argument as a survey id and each value as a SurveyHolder, and adds an
 * NpsStartDialog at most once. Any other kind treats the owner as ReportDiagnosisFragment and the
 * argument as its view model. It then toggles the speed-test views from each SpeedTestState and
 * the view model's current speedTestChoice. A mismatched owner, argument or value throws
 * ClassCastException at the casts.
 */
package com.alsabex.selfcare.v2.main

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel.SpeedTestChoice
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel.SpeedTestState
import survey.model.SurveyHolder

internal class DispatchObserver(private val owner: Any,private val kind: Int,private val argument: Any,) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = owner as MainActivity
                val surveyId = argument as String
                val holder = value as SurveyHolder
                // Only holders whose maxSupportedVersion is 1 or lower get the dialog; a holder at
                // 2 is ignored.
                if (holder.maxSupportedVersion <= 1) {
                    val args = Bundle().apply {
                        putString("survey_id", surveyId)
                    }
                    // The npsStartDialog field is set before the transaction, so a later emission
                    // while it is non-null adds no second dialog; nothing here clears it.
                    if (activity.isActivityAlive() && activity.npsStartDialog == null) {
                        val dialog = NpsStartDialog().apply {
                            setArguments(args)
                        }
                        activity.npsStartDialog = dialog
                        // commitAllowingStateLoss lets the add go through even after the
                        // activity's state is saved, but the add can be lost if that state is
                        // later restored.
                        activity.supportFragmentManager?.let {
                            it.beginTransaction().apply {
                                add(dialog, "NpsStartDialog")
                            }.commitAllowingStateLoss()
                        }
                    }
                }
            }

            else -> {
                val fragment = owner as ReportDiagnosisFragment
                val viewModel = argument as ReportNetworkIssuesViewModel
                // A null state falls into the else branch, so progress shows and the result hides.
                val state = value as SpeedTestState?
                if (state is SpeedTestState.Finished) {
                    // Progress and result are always shown exclusively of each other.
                    fragment.speedTestViewBinding.speedTestProgress.setVisibility(View.GONE)
                    fragment.speedTestViewBinding.speedTestResult.setVisibility(View.VISIBLE)
                } else {
                    fragment.speedTestViewBinding.speedTestProgress.setVisibility(View.VISIBLE)
                    fragment.speedTestViewBinding.speedTestResult.setVisibility(View.GONE)
                }
                val binding = fragment.speedTestViewBinding
                // 8 and 0 are View.GONE and View.VISIBLE: the prompt hides only while a test runs
                // after the choice is Accepted, and shows in every other case.
                var visibility = if (state is SpeedTestState.Running &&
                    viewModel.speedTestChoice
                        .value is SpeedTestChoice.Accepted
                ) {
                    8
                } else {
                    0
                }
                binding.speedTestPrompt.setVisibility(visibility)
                val binding2 = fragment.speedTestViewBinding
                // The summary shows only for Idle with a Completed choice; Finished with
                // Completed, for example, hides it.
                visibility = if (state is SpeedTestState.Idle &&
                    viewModel.speedTestChoice
                        .value is SpeedTestChoice.Completed
                ) {
                    0
                } else {
                    8
                }
                binding2.speedTestSummary.setVisibility(visibility)
            }
        }
    }
}
