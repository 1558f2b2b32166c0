package app.telemetry

import hm.b_2

/**
 * sessionId and userType default to empty strings; the other three fields default to null.
 */
data class UserDetails(
    @b_2("sessionId") val sessionId: String? = "",
    @b_2("userType") val userType: String? = "",
    @b_2("subscriberId") val subscriberId: String? = null,
    @b_2("auth") val auth: String? = null,
    @b_2("userKey") val userKey: String? = null,
)
