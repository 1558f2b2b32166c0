/*
 * Gson model for app name, version and country, all null unless set later.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class AppDetails(
    @SerializedName("appName") var appName: String? = null,
    @SerializedName("appVersion") var appVersion: String? = null,
    @SerializedName("appCountry") var appCountry: String? = null
)
