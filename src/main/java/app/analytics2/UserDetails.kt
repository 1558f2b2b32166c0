package app.analytics2

import hm.b_2

/**
 * All fields are nullable and default to null.
 */
data class UserDetails(
    @b_2("sessionId")
    private var sessionId: String? = null,
    @b_2("userType")
    private var userType: String? = null,
    @b_2("userId")
    private var userId: String? = null,
) {
    override fun toString(): String {
        return "UserDetails(sessionId=$sessionId, userType=$userType, userId=$userId)"
    }
}
