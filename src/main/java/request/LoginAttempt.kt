package request

/** The body of a login-action request: a mobile number (with its country code and the device), or an email. */
data class LoginAttempt(
    val isdCode: String? = null,
    val nn: String? = null,
    val dId: String? = null,
    val email: String? = null
)
