package com.alsabex.selfcare.v2.login

import androidx.compose.animation.core.AnalyticsHelpers
import navigation.Navigator

/**
 * Records each login step as an analytics event, with the server's latency in milliseconds as
 * the event value; the tag names the login flow.
 */
class LoginNavigator : Navigator {
    override fun onLoginSubmitted(tag: String) {
        AnalyticsHelpers.logEvent("loginSubmitted", "Login", "Login Submitted", tag, 0)
    }

    override fun onLoginActionsReceived(latencyMillis: Long, tag: String) {
        AnalyticsHelpers.logEvent("loginActionsReceived", "Login", "Login Actions Received", tag, latencyMillis.toInt())
    }

    override fun onOtpSent(latencyMillis: Long, tag: String) {
        AnalyticsHelpers.logEvent("otpSent", "Login", "OTP Sent", tag, latencyMillis.toInt())
    }

    override fun onOtpRequested() {
        AnalyticsHelpers.logEvent("otpRequested", "Login", "OTP Requested", "", 0)
    }
}
