/*
 * Download listener for the network diagnosis: it posts each speed update to downloadSpeed and
 * publishes the diagnosis when the download finishes or fails, ignoring the final speed.
 */
package app.network.diagnostics

import com.alsabex.selfcare.core.controller.network.DownloadManager
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

internal class SpeedTestCallback(val viewModel: ReportNetworkIssuesViewModel) : DownloadManager.DownloadListener {
        override fun onStart() {}

        override fun onFinished(f: Float) {
            viewModel.publishDiagnosis()
        }

        override fun onError() {
            viewModel.publishDiagnosis()
        }

        override fun onSpeedUpdate(f: Float) {
            viewModel.downloadSpeed.postValue(f)
        }
    }
