package app.sphere.model

import com.alsabex.api.gson.Exclude
import com.alsabex.selfcare.v2.sphere.service.model.Country
import hm.b_2

data class Preference(@b_2("push_notification_enabled") val isPushEnabled: Boolean? = null,
                      @b_2("security_method") val securityMethod: String? = null,
                      @b_2("security_code") val securityCode: String? = null,
                      @b_2("base_country") val baseCountry: Country? = null,
                      @b_2("destination_country") var destinationCountry: Country? = null) {
    /**
     * pendingCode is declared in the body, not the constructor, so equals, hashCode, toString and
     * copy ignore it.
     */
    @Exclude
    var pendingCode: String? = null
}

/** The preferences under the name the PIN and country screens use. */
typealias Preference2 = Preference
