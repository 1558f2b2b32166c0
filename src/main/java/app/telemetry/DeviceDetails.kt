/*
 * Defaults are taken from android.os.Build at construction, putting the OS release and SDK level
 * in one string and the model in deviceName.
 */
package app.telemetry

import android.os.Build
import com.google.gson.annotations.SerializedName

data class DeviceDetails(
    @SerializedName("phoneNumber") var phoneNumber: String? = "",
    @SerializedName("deviceId") var deviceId: String? = "",
    @SerializedName("deviceType") var deviceType: String? = "AndroidApp",
    @SerializedName("OSVersion") var OSVersion: String? = "OSName:${Build.VERSION.RELEASE} SDKv:${Build.VERSION.SDK_INT}",
    @SerializedName("deviceName") var deviceName: String? = Build.MODEL
)
