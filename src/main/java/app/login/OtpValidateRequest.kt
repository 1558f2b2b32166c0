package app.login

/**
 * As a data class, equals, hashCode and toString cover both authId and otp.
 */
data class OtpValidateRequest(
    @field:hm.b_2("auth_id") private val authId: String? = null,
    @field:hm.b_2("otp") private val otp: String? = null
)
