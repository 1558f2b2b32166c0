/*
 * Reads connectivity, device, SIM and LTE cell data from Android APIs and packs it into
 * NetworkDiagnosisResults records. Each getter falls back to a default-constructed record or to
 * null fields in three cases: the telephony service is absent, reading cell info throws
 * SecurityException for want of permission, or no LTE cell is reported.
 */
package app.network.diagnostics

import android.content.Context
import android.os.Build
import android.telephony.CellInfoLte
import android.telephony.TelephonyManager
import app.network3.DeviceUtils
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults

class TelephonyNetworkInfo(private val context: Context) : NetworkInfoProvider {

    private val telephonyManager: TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    override fun isConnected(): Boolean {
        return DeviceUtils.isConnected(context)
    }

    override fun getDeviceInfo(): NetworkDiagnosisResults.DeviceStats {
        val deviceName = "${Build.MANUFACTURER} : ${Build.MODEL}"
        val osVersion = "Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"
        return NetworkDiagnosisResults.DeviceStats(deviceName, osVersion)
    }

    override fun getCellInfo(): NetworkDiagnosisResults.CellStats {
        return try {
            // Returns from the whole function at the first CellInfoLte found, so only one LTE cell
            // is reported even when several are listed; non-LTE cells are skipped.
            telephonyManager?.allCellInfo?.forEach { cellInfo ->
                if (cellInfo is CellInfoLte) {
                    return NetworkDiagnosisResults.CellStats(
                        cellSignal = cellInfo.cellSignalStrength.dbm.toString(),
                        cellId = cellInfo.cellIdentity.ci.toString(),
                        cellPci = cellInfo.cellIdentity.pci.toString(),
                        cellTac = cellInfo.cellIdentity.tac.toString()
                    )
                }
            }
            NetworkDiagnosisResults.CellStats()
        } catch (e: SecurityException) {
            NetworkDiagnosisResults.CellStats()
        }
    }

    override fun getSimInfo(): NetworkDiagnosisResults.NetworkStats {
        val countryIso = telephonyManager?.simCountryIso
        val fullNetworkOperator = telephonyManager?.networkOperator
        // networkOperator is the MCC followed by the MNC. For example, "12345" splits into mcc
        // "123" and mnc "45", while a string of three or fewer characters gives an empty mnc.
        val mcc = fullNetworkOperator?.take(3)
        val mnc = fullNetworkOperator?.let {
            if (it.length > 3) {
                it.substring(3)
            } else {
                ""
            }
        }
        return NetworkDiagnosisResults.NetworkStats(countryIso, mcc, mnc)
    }

    override fun getSignalDetails(): NetworkDiagnosisResults.SignalStats {
        // Below API 26 an empty record is returned, because the rsrp, rsrq, rssnr and cqi getters
        // used below need that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return NetworkDiagnosisResults.SignalStats()
        return try {
            val connectionType =
                if (DeviceUtils.isWifiConnected(context)) "WiFi" else "Mobile Data"
            telephonyManager?.allCellInfo?.forEach { cellInfo ->
                if (cellInfo is CellInfoLte) {
                    val signalStrength = cellInfo.cellSignalStrength
                    return NetworkDiagnosisResults.SignalStats(
                        networkType = connectionType,
                        signalStrength = "${signalStrength.level}/4",
                        rsrp = "${signalStrength.rsrp} dBm",
                        rsrq = if (signalStrength.rsrq == Int.MAX_VALUE) "Unavailable" else signalStrength.rsrq.toString(),
                        cqi = if (signalStrength.cqi == Int.MAX_VALUE) "Unavailable" else signalStrength.cqi.toString(),
                        rssnr = if (signalStrength.rssnr == Int.MAX_VALUE) "Unavailable" else signalStrength.rssnr.toString()
                    )
                }
            }
            NetworkDiagnosisResults.SignalStats()
        } catch (e: SecurityException) {
            NetworkDiagnosisResults.SignalStats()
        }
    }
}
