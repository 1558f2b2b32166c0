/*
 * Holds app-level descriptors (country, version, name, environment). Gson writes each under the
 * exact JSON key set by its @SerializedName, and every field defaults to null.
 */
package app.analytics2

import com.google.gson.annotations.SerializedName

data class AppDetails(
    @SerializedName("appCountry")
    private val appCountry: String? = null, //country
    @SerializedName("appVersion")
    private val appVersion: String? = null,
    @SerializedName("appName")
    private val appName: String? = null,//appname
    @SerializedName("appEnvironment")
    private val appEnvironment: String? = null, //app env
) {
    override fun toString(): String {
        return "AppDetails(appCountry=$appCountry, appVersion=$appVersion, appName=$appName, appEnv=$appEnvironment)"
    }
}
