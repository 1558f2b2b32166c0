package request

/** The reCAPTCHA answer sent, as JSON in Base64, with a login-action request. */
data class CaptchaToken(val token: String)
