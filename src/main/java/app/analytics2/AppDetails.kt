package app.analytics2

import hm.b_2

/**
 * Every field is optional and defaults to null.
 */
data class AppDetails(
    @b_2("appCountry")
    private val appCountry: String? = null, //country
    @b_2("appVersion")
    private val appVersion: String? = null,
    @b_2("appName")
    private val appName: String? = null,//appname
    @b_2("appEnvironment")
    private val appEnvironment: String? = null, //app env
) {
    /**
     * Labels appEnvironment as appEnv in the printed form.
     */
    override fun toString(): String {
        return "AppDetails(appCountry=$appCountry, appVersion=$appVersion, appName=$appName, appEnv=$appEnvironment)"
    }
}
