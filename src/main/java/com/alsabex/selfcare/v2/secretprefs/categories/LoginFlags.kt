/*
 * Declares the Login category of the secret preferences, with sharedPrefName login_flags and two
 * boolean flags: login through the v4 actions and OTP API, and a reCAPTCHA token before logging
 * in.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Category(name = "Login", desc = "Configure the login flow", sharedPrefName = LoginFlags.PREF_NAME)
interface LoginFlags {
    companion object {
        const val PREF_NAME = "login_flags"
    }

    /**
     * The only flag in these categories that sets defaultVal.
     */
    @FeatureFlag(
        key = "login_v4",
        title = "Login v4",
        summary = "Login with the v4 login actions and OTP API",
        defaultVal = true
    )
    fun loginV4Enabled(): Boolean

    @FeatureFlag(
        key = "login_captcha",
        title = "Login captcha",
        summary = "Ask for a reCAPTCHA token before logging in"
    )
    fun captchaEnabled(): Boolean
}
