package app.diagnostics

import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults

/**
 * One finished speed test: the download speed and where it was measured, if known.
 */
data class SpeedTestData(
    val download: Float,
    val location: NetworkDiagnosisResults.SpeedTestLocation?
)
