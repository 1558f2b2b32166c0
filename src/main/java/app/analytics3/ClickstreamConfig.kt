package app.analytics3

import android.app.Application
import com.facebook.litho.z2_2

/**
 * Defaults: tracking off, debug off, country "sg"; every field stays mutable.
 */
class ClickstreamConfig(application: Application): z2_2(application) {
    var enableClickstreamV2 = false
    var enableLogging = false
    var clickstreamCountry = "sg"
    var clickstreamEndpoint = "https://clickstream.example"
}
