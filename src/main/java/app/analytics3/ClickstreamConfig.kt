/*
 * Holds clickstream settings: the V2 flag and logging start disabled, while country and endpoint
 * start with non-empty string defaults.
 */
package app.analytics3

import android.app.Application
import com.facebook.litho.AnalyticsSettingsBase

class ClickstreamConfig(application: Application): AnalyticsSettingsBase(application) {
    var enableClickstreamV2 = false
    var enableLogging = false
    var clickstreamCountry = "sg"
    var clickstreamEndpoint = "https://clickstream.example"
}
