package app.telemetry

/**
 * All fields default to null, so an empty instance can be filled later.
 */
data class AppDetails(
    @hm.b_2("appName") var appName: String? = null,
    @hm.b_2("appVersion") var appVersion: String? = null,
    @hm.b_2("appCountry") var appCountry: String? = null
)
