/*
 * Request body carrying a security code and a destination country code; both are private and may
 * be null.
 */
package app.sphere.model

import com.google.gson.annotations.SerializedName

class DestinationSecurityRequest(@SerializedName("security_code")private val securityCode: String? = null,
                                 @SerializedName("destination_country_code")private val destinationCountryCode:String? =null
){}
