package b2

import ah.OtpSubmitter
import com.alsabex.selfcare.v2.accountverification.view.VerifyOtpFragment

/**
 * An OTPView listener: the entered code is sent for validation, by VerifyOtpFragment's view model
 * or by an [OtpSubmitter].
 */
class OTPSubmitCallback(private val submit: (String) -> Unit) : verification.OTPSubmitCallback {

    constructor(fragment: VerifyOtpFragment) : this({ otp -> fragment.viewModel.verifyOtp(otp) })

    constructor(submitter: OtpSubmitter) : this(submitter::submit)

    override fun onOtpEntered(otp: String) {
        submit(otp)
    }
}
