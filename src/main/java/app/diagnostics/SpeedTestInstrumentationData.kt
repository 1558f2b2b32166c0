/*
 * Holds a download figure together with an optional speed test location.
 */
package app.diagnostics

import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults

data class SpeedTestInstrumentationData(val download : Float, val location: NetworkDiagnosisResults.SpeedTestLocation?)
