/*
 * Describes the running device for serialization. The OS version, model and type come from
 * defaults computed each time an instance is constructed.
 */
package app.analytics2

import com.google.gson.annotations.SerializedName

/**
 * deviceId is the only field without a default value, and it stays null unless a caller passes it
 * in.
 */
data class DeviceDetails(
    @SerializedName("OSVersion")
    private val osVersion: String = "OSName:${android.os.Build.VERSION.RELEASE} SDKv:${android.os.Build.VERSION.SDK_INT}",
    @SerializedName("deviceName")
    private val deviceName: String = android.os.Build.MODEL,
    @SerializedName("deviceId")
    private var deviceId: String? = null,
    @SerializedName("deviceType")
    private val deviceType: String = "AndroidApp",
) {
    override fun toString(): String {
        return "DeviceDetails(osVersion=$osVersion, deviceName=$deviceName, deviceID=$deviceId, deviceType=$deviceType)"
    }
}
