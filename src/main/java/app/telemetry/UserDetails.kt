/*
 * Gson-mapped user and session identifiers; session id and user type default to empty strings, the
 * other three to null.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class UserDetails(
    @SerializedName("sessionId") val sessionId: String? = "",
    @SerializedName("userType") val userType: String? = "",
    @SerializedName("subscriberId") val subscriberId: String? = null,
    @SerializedName("auth") val auth: String? = null,
    @SerializedName("userKey") val userKey: String? = null,
)
