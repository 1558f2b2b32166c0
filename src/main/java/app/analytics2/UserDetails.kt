/*
 * Carries the session, user type and user id for serialization. All three are nullable vars that
 * default to null.
 */
package app.analytics2

import com.google.gson.annotations.SerializedName

data class UserDetails(
    @SerializedName("sessionId")
    private var sessionId: String? = null,
    @SerializedName("userType")
    private var userType: String? = null,
    @SerializedName("userId")
    private var userId: String? = null,
) {
    override fun toString(): String {
        return "UserDetails(sessionId=$sessionId, userType=$userType, userId=$userId)"
    }
}
