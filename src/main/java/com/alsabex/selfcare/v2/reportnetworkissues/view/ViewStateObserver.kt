/*
 * Updates the speed test card whenever the speed test state changes, combining the new state with
 * the current speed test choice. Finished swaps the title for the finished view, and every other
 * state does the reverse.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.Observer
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

class ViewStateObserver(val fragment: NetworkDiagnosisFragment, val model: ReportNetworkIssuesViewModel) : Observer<Any> {

    override fun onChanged(t: Any?) {

        (t as ReportNetworkIssuesViewModel.SpeedTestState).let {

            fragment.speedTestViewBinding.run {

                if (it is ReportNetworkIssuesViewModel.SpeedTestState.Finished) {

                    speedTestTitle.visibility = View.GONE

                    finishedView.visibility = View.VISIBLE

                } else {

                    speedTestTitle.visibility = View.VISIBLE

                    finishedView.visibility = View.GONE

                }

                // The info is hidden only while the state is Running and the choice is Accepted; a
                // null choice leaves it shown.
                speedTestInfo.isGone = it is  ReportNetworkIssuesViewModel.SpeedTestState.Running
                    && model.speedTestChoice.value is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted

                // This view is shown only for an Idle state with a Completed choice, the same test
                // that SpeedTestObserver applies.
                idleResultView.isGone = it !is ReportNetworkIssuesViewModel.SpeedTestState.Idle
                        || model.speedTestChoice.value !is ReportNetworkIssuesViewModel.SpeedTestChoice.Completed

            }

        }
    }
}
