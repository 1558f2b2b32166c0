/*
 * Holds the auth id and OTP code sent to validate an OTP.
 */
package app.login

import com.google.gson.annotations.SerializedName

data class OtpValidateRequest(
    @field:SerializedName("auth_id") private val authId: String? = null,
    @field:SerializedName("otp") private val otp: String? = null
)
