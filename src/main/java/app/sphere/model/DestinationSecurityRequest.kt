package app.sphere.model

import hm.b_2

/**
 * Both fields are private with no accessors, so they can't be read back once set.
 */
class DestinationSecurityRequest(@b_2("security_code")private val securityCode: String? = null,
                                 @b_2("destination_country_code")private val destinationCountryCode:String? =null
){}
