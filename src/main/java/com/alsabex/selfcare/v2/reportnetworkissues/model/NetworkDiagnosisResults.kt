/*
 * Holds the results of a network-issue diagnosis as seven optional sections and produces two
 * outputs from them. toReportText renders every section as a fixed text block for a person to
 * read. toParamMap flattens a subset of the fields into string key/value pairs. Both read the same
 * immutable properties, so they can be called in any order and as often as needed. A missing
 * section or field prints as "null" in the report but is left out of the map.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.model

import java.io.Serializable

/**
 * Every section is nullable, so a result can be built from partial data. The outer class and each
 * nested class are Serializable, so the whole tree can go through Java serialization.
 */
data class NetworkDiagnosisResults(
    val autoDiagnosis: AutoDiagnosis?,
    val selfDiagnosis: SelfDiagnosis?,
    val networkStats: NetworkStats?,
    val speedTestResults: SpeedTestResults?,
    val deviceStats: DeviceStats?,
    val cellStats: CellStats?,
    val signalStats: SignalStats?

) : Serializable {
    data class AutoDiagnosis(
        val planSubscription: String?,
        val on4GSpeeds: String?,
        val remainingData: String?,
        val internetConnection: String?
    ) : Serializable

    data class SelfDiagnosis(
        val location: String?,
        val indoorsOutdoors: String?,
        val floor: String?,
        val otherDetails: String?
    ) : Serializable

    data class NetworkStats(
        val simIsoCountryCode: String?,
        val mobileCountryCode: String?,
        val mobileNetworkCode: String?
    ) : Serializable

    data class SpeedTestResults(
        val latency: Long?,
        val downloadSpeed: Float?,
        val networkType: String?,
        val speedTestLocation: SpeedTestLocation?

    ) : Serializable {
        // A speed test counts as complete once it has a download speed and a non-blank network type.
        fun isComplete(): Boolean {
            // isNullOrBlank treats null, "" and whitespace alike. For example, downloadSpeed 12.5f
            // with networkType " " gives false.
            return downloadSpeed != null && !networkType.isNullOrBlank()
        }
    }

    /**
     * All fields default to null, so a location can be built with only the values that are known.
     */
    data class SpeedTestLocation(
        val address: String? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val accuracy: Float? = null
    ) : Serializable

    /**
     * appVersion takes a fixed default string only when the argument is omitted; passing null
     * explicitly stores null.
     */
    data class DeviceStats(
        val deviceName: String?, val osVersion: String?,
        val appVersion: String? = "Acme Mobile v7.11.0-AU"
    ) : Serializable

    data class CellStats(
        val cellSignal: String? = null,
        val cellId: String? = null,
        val cellPci: String? = null,
        val cellTac: String? = null
    ) : Serializable

    data class SignalStats(
        val networkType: String? = null,
        val signalStrength: String? = null,
        val rsrp: String? = null,
        val rsrq: String? = null,
        val cqi: String? = null,
        val rssnr: String? = null
    ) : Serializable

    /**
     * String templates render a null section or field as the text "null", so every label line
     * always appears. For example, with autoDiagnosis null the first data line reads "Plan
     * subscription: null". Sections are separated by a blank line.
     */
    fun toReportText(): String {
        // with makes the builder the receiver, so the bare append and toString calls act on it.
        // Because with is inline, the return returns from toReportText itself.
        with(StringBuilder()) {
            append("*** Auto-diagnosis ***\n")
            append("Plan subscription: ${autoDiagnosis?.planSubscription}\n")
            append("On 4G speeds: ${autoDiagnosis?.on4GSpeeds}\n")
            append("Remaining data: ${autoDiagnosis?.remainingData}\n")
            append("Internet connection: ${autoDiagnosis?.internetConnection}\n\n")

            append("*** Description ***\n")
            append("Location: ${selfDiagnosis?.location}\n")
            append("Where is the issue happening: ${selfDiagnosis?.indoorsOutdoors}\n")
            append("Floor: ${selfDiagnosis?.floor}\n")
            append("Other details: ${selfDiagnosis?.otherDetails}\n\n")

            append("*** Network ***\n")
            append("ISO Country Code: ${networkStats?.simIsoCountryCode}\n")
            append("Mobile Country Code: ${networkStats?.mobileCountryCode}\n")
            append("Mobile Network Code: ${networkStats?.mobileNetworkCode}\n\n")

            append("*** Speed Test ***\n")
            append("Latency: ${speedTestResults?.latency}\n")
            append("Download: ${speedTestResults?.downloadSpeed}\n")
            append("Network Type: ${speedTestResults?.networkType}\n\n")

            append("*** Speed Test Location ***\n")
            append("Location: ${speedTestResults?.speedTestLocation?.address}\n")
            append("Latitude: ${speedTestResults?.speedTestLocation?.latitude}\n")
            append("Longitude: ${speedTestResults?.speedTestLocation?.longitude}\n")
            append("Accuracy: ${speedTestResults?.speedTestLocation?.accuracy}\n\n")

            append("*** Device ***\n")
            append("Device: ${deviceStats?.deviceName}\n")
            append("OS Version: ${deviceStats?.osVersion}\n")
            append("App Version: ${deviceStats?.appVersion}\n\n")

            append("*** Cell Signal ***\n")
            append("Cell Signal: ${cellStats?.cellSignal}\n")
            append("Cell ID: ${cellStats?.cellId}\n")
            append("Cell PCI: ${cellStats?.cellPci}\n")
            append("Cell TAC: ${cellStats?.cellTac}\n\n")

            append("*** Signal ***\n")
            append("Network Type: ${signalStats?.networkType}\n")
            append("Signal Strength: ${signalStats?.signalStrength}\n")
            append("RSRP: ${signalStats?.rsrp}\n")
            append("RSRQ: ${signalStats?.rsrq}\n")
            append("CQI: ${signalStats?.cqi}\n")
            // The final line ends with a single newline, so the report has no trailing blank line.
            append("RSSNR: ${signalStats?.rssnr}\n")

            return this.toString()
        }
    }

    /**
     * Each key is written only when its value is non-null, so the map can be empty if everything
     * is null. signalStats.networkType is stored under "signalType", so it never overwrites the
     * speed test's "networkType" key.
     */
    fun toParamMap(number: String?): HashMap<String, String> {
        val paramMap: HashMap<String, String> = HashMap()

        number?.let { paramMap["number"] = it }

        speedTestResults?.let { results ->
            results.networkType?.let { paramMap["networkType"] = it }
            // Numbers are converted with toString. For example, latency 42L becomes "42" and
            // downloadSpeed 12.5f becomes "12.5".
            results.latency?.let { paramMap["latency"] = it.toString() }
            results.downloadSpeed?.let { paramMap["download"] = it.toString() }
        }
        // This is reached only when both speedTestResults and its location are non-null. Address
        // and accuracy are not written to the map.
        speedTestResults?.speedTestLocation?.let { locationData ->
            locationData.latitude?.let { paramMap["latitude"] = it.toString() }
            locationData.longitude?.let { paramMap["longitude"] = it.toString() }
        }

        // on4GSpeeds is not copied here, and otherDetails, networkStats and deviceStats are not
        // copied anywhere in the map.
        autoDiagnosis?.let { results ->
            results.planSubscription?.let { paramMap["plan"] = it }
            results.remainingData?.let { paramMap["data"] = it }
            results.internetConnection?.let { paramMap["internet"] = it }
        }

        selfDiagnosis?.let { results ->
            results.location?.let { paramMap["location"] = it }
            results.indoorsOutdoors?.let { paramMap["ambience"] = it }
            results.floor?.let { paramMap["floor"] = it }
        }

        cellStats?.let { results ->
            results.cellSignal?.let { paramMap["cellSignal"] = it }
            results.cellId?.let { paramMap["cellId"] = it }
            results.cellPci?.let { paramMap["cellPci"] = it }
            results.cellTac?.let { paramMap["cellTac"] = it }
        }
        signalStats?.let { results ->
            results.networkType?.let { paramMap["signalType"] = it }
            results.signalStrength?.let { paramMap["signalStrength"] = it }
            results.rsrp?.let { paramMap["rsrp"] = it }
            results.rsrq?.let { paramMap["rsrq"] = it }
            results.cqi?.let { paramMap["cqi"] = it }
            results.rssnr?.let { paramMap["rssnr"] = it }
        }
        // A new HashMap is built on each call, so changes the caller makes to it do not affect
        // later calls.
        return paramMap
    }
}
