package navigation

/**
 * Told of each step of a phone or email login: when the login is submitted, and how long the
 * server took to send the login actions and the OTP. tag names the login flow.
 */
interface Navigator {
    fun onLoginSubmitted(tag: String)

    fun onLoginActionsReceived(latencyMillis: Long, tag: String)

    fun onOtpSent(latencyMillis: Long, tag: String)

    fun onOtpRequested()
}
