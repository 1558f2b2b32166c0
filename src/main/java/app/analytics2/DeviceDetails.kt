package app.analytics2

import hm.b_2

/**
 * deviceId defaults to null; the other fields are filled from Build or a constant at construction.
 */
data class DeviceDetails(
    @b_2("OSVersion")
    private val osVersion: String = "OSName:${android.os.Build.VERSION.RELEASE} SDKv:${android.os.Build.VERSION.SDK_INT}",
    @b_2("deviceName")
    private val deviceName: String = android.os.Build.MODEL,
    @b_2("deviceId")
    private var deviceId: String? = null,
    @b_2("deviceType")
    private val deviceType: String = "AndroidApp",
) {
    override fun toString(): String {
        return "DeviceDetails(osVersion=$osVersion, deviceName=$deviceName, deviceID=$deviceId, deviceType=$deviceType)"
    }
}
