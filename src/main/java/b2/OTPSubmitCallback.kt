package b2

import com.alsabex.selfcare.v2.accountverification.view.VerifyOtpFragment

/**
 * VerifyOtpFragment's OTPView listener: the entered code is sent for validation.
 */
class OTPSubmitCallback(private val fragment: VerifyOtpFragment) : verification.OTPSubmitCallback {

    override fun onOtpEntered(otp: String) {
        fragment.viewModel.verifyOtp(otp)
    }
}
