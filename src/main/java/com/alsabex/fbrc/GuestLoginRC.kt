/*
 * Exposes the guest login switch as a property, without checkUser.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface GuestLoginRC {
    @get:Config(key = "guest_login_enabled")
    val isGuestLoginEnabled: Boolean
}
