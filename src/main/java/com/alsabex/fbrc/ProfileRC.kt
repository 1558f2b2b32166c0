/*
 * Per-user flag for profile 2FA, read from profile_2fa_enabled.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface ProfileRC {

    @Config(key = "profile_2fa_enabled", checkUser = true)
    fun isProfile2FAEnabled(): Boolean
}
