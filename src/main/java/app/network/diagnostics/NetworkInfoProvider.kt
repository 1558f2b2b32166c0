/*
 * Describes the network diagnosis data source: a connectivity check plus device, cell, SIM and
 * signal readings, each returned as a NetworkDiagnosisResults record.
 */
package app.network.diagnostics

import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults

interface NetworkInfoProvider {
    fun isConnected(): Boolean
    fun getDeviceInfo(): NetworkDiagnosisResults.DeviceStats
    fun getCellInfo(): NetworkDiagnosisResults.CellStats
    fun getSimInfo(): NetworkDiagnosisResults.NetworkStats
    fun getSignalDetails(): NetworkDiagnosisResults.SignalStats
}
