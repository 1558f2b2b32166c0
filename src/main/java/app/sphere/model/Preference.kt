/*
 * User preferences mapped to JSON; every constructor field may be null, and only
 * destinationCountry can be reassigned.
 */
package app.sphere.model

import com.alsabex.api.gson.Exclude
import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.google.gson.annotations.SerializedName

data class Preference(@SerializedName("push_notification_enabled") val isPushEnabled: Boolean? = null,
                      @SerializedName("security_method") val securityMethod: String? = null,
                      @SerializedName("security_code") val securityCode: String? = null,
                      @SerializedName("base_country") val baseCountry: Country? = null,
                      @SerializedName("destination_country") var destinationCountry: Country? = null) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString.
     */
    @Exclude
    var pendingCode: String? = null
}
