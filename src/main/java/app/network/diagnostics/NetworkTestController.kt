/*
 * Declares the operations for starting and stopping a speed test and for measuring latency, each
 * reporting into the view model it is given.
 */
package app.network.diagnostics

import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import speedtest.viewmodel.SpeedTestViewModel

interface NetworkTestController {
    fun startSpeedTest(viewModel: SpeedTestViewModel)
    fun stopSpeedTest(viewModel: SpeedTestViewModel)
    fun measureLatency(viewModel: ReportNetworkIssuesViewModel)
}
