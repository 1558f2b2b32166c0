/*
 * Runs network tests through one shared DownloadManager and reports into view models. A speed test
 * posts its progress and results to a SpeedTestViewModel through SpeedTestProgressCallback.
 * measureLatency times a TCP connect on a background thread, then starts a download whose
 * SpeedTestCallback publishes the diagnosis. Stopping marks the manager and its current session
 * cancelled and finishes the session directly.
 */
package app.network.diagnostics

import android.view.View
import app.diagnostics.SpeedTestData
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.controller.network.DownloadManager
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import speedtest.viewmodel.SpeedTestViewModel
import speedtest.viewmodel.SpeedTestViewModel.SpeedTestState

class NetworkTestControllerImpl : NetworkTestController {
    private val speedTestController: DownloadManager = DownloadManager()

    override fun startSpeedTest(viewModel: SpeedTestViewModel) {
        val listener = SpeedTestProgressCallback(viewModel)
        speedTestController.start(listener)
    }

    override fun stopSpeedTest(viewModel: SpeedTestViewModel) {
        speedTestController.running = false
        speedTestController.stopped = true
        // Any current session is cancelled here, and its finish listener, stop callback and timer
        // are run now rather than when the download would have ended.
        speedTestController.session?.let { task ->
            task.state.cancelled = true
            task.listener?.onFinished(task.speed)
            task.stopCallback.onFinish()
            task.cancelTimer()
        }
        viewModel.speedPercent.postValue(0f)
    }

    override fun measureLatency(viewModel: ReportNetworkIssuesViewModel) {
        val ping: LatencyProbe = LatencyProbe()
        ping.listener = object : LatencyProbe.LatencyListener {
            override fun onLatency(latency: Long) {
                viewModel.latencyMs.postValue(latency)
                // The download starts whether or not the latency measurement succeeded, so the
                // diagnosis is published either way; on error, latencyMs is simply not posted.
                speedTestController.start(SpeedTestCallback(viewModel))
            }

            override fun onError() {
                speedTestController.start(SpeedTestCallback(viewModel))
            }
        }
        // The latency is measured off the main thread.
        val latencyThread = Thread {
            val latency = LatencyProbe.measureConnectLatency(ping.AP_PORT, ping.AL_SECOND, ping.HOST)
            if (latency < 0) ping.listener?.onError() else ping.listener?.onLatency(latency)
        }
        latencyThread.start()
    }

    internal class SpeedTestProgressCallback(
        private val viewModel: SpeedTestViewModel
    ): DownloadManager.DownloadListener {

        override fun onFinished(speed: Float) {
            // A result arriving after the view model was put into the Cancelled state is dropped,
            // so no progress or result is posted for it.
            if (viewModel.state.value is SpeedTestState.Cancelled) {
                return
            }
            viewModel.state.postValue(SpeedTestState.Progress(speed))
            val result = SpeedTestData(speed, viewModel.speedTestLocation)
            viewModel.resultSubject.onNext(result)
        }

        override fun onError() {
            viewModel.state.postValue(SpeedTestState.ErrorMessage(R.string.network_speed_test_unknown_error))
            viewModel.buttonVisibility.postValue(View.INVISIBLE)
        }

        override fun onSpeedUpdate(speed: Float) {
            viewModel.speedPercent.postValue(speed)
        }

        override fun onStart() {}
    }
}
