package com.alsabex.selfcare.v2.login

import androidx.compose.animation.core.d0_2
import navigation.Navigator

/**
 * Records each login step as an analytics event, with the server's latency in milliseconds as
 * the event value; the tag names the login flow.
 */
class LoginNavigator : Navigator {
    override fun onLoginSubmitted(tag: String) {
        d0_2.R("loginSubmitted", "Login", "Login Submitted", tag, 0)
    }

    override fun onLoginActionsReceived(latencyMillis: Long, tag: String) {
        d0_2.R("loginActionsReceived", "Login", "Login Actions Received", tag, latencyMillis.toInt())
    }

    override fun onOtpSent(latencyMillis: Long, tag: String) {
        d0_2.R("otpSent", "Login", "OTP Sent", tag, latencyMillis.toInt())
    }

    override fun onOtpRequested() {
        d0_2.R("otpRequested", "Login", "OTP Requested", "", 0)
    }
}
