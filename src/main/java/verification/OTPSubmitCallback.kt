package verification

import otplistener.OTPListener

/**
 * Receives the code once every OTPView field is filled.
 */
interface OTPSubmitCallback : OTPListener {
    fun onOtpEntered(otp: String)
}
