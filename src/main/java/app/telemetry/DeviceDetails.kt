package app.telemetry

import android.os.Build

/**
 * Defaults are evaluated per instance. For example, OSVersion becomes "OSName:13 SDKv:33".
 */
data class DeviceDetails(
    @hm.b_2("phoneNumber") var phoneNumber: String? = "",
    @hm.b_2("deviceId") var deviceId: String? = "",
    @hm.b_2("deviceType") var deviceType: String? = "AndroidApp",
    @hm.b_2("OSVersion") var OSVersion: String? = "OSName:${Build.VERSION.RELEASE} SDKv:${Build.VERSION.SDK_INT}",
    @hm.b_2("deviceName") var deviceName: String? = Build.MODEL
)
