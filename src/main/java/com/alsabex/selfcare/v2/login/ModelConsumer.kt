/*
 * Reacts to a result in one of two ways chosen by the type code. Type 0 treats the target as a
 * LoginFlowViewModel and moves the login flow on; any other value treats it as an ItemStore and
 * stores the result wrapped as its current item. Both casts are unchecked, so a type code that
 * does not match the target throws ClassCastException.
 */
package com.alsabex.selfcare.v2.login

import functions.ThrowableConsumer
import java.time.Instant
import store.ItemStore
import store.StoreItem
import wrap.ValueWrapper

class ModelConsumer(
    private val type: Int,
    private val fragment: Any
) : ThrowableConsumer {
    override fun accept(t: Any?) {

        when(type){
            0-> {
                with(fragment as LoginFlowViewModel)
                {
                    val loginPrefs = loginPrefs
                    // A refresh token reading "Prepaid" in any case closes the screen and
                    // invalidates the login prefs; otherwise OTP navigation starts, its time is
                    // stored as epoch millis and the loader is shown.
                    if (loginPrefs.getRefreshToken().equals("Prepaid", ignoreCase = true)) {
                        this.emitEffect(LoginFlowViewModel.NavigationEffect.CloseScreen)
                        loginPrefs.invalidate()
                    } else {
                        this.navigator.onOtpRequested()
                        // Record OTP received timestamp
                        telcoStore.putLong(Instant.now().toEpochMilli(), "registration_otp_received_on")
                        this.emitEffect(LoginFlowViewModel.NavigationEffect.ShowLoader)
                    }
                }
            }
            else -> {
                with(fragment as ItemStore)
                {
                    // The argument must be a StoreItem here; a null or another type fails the
                    // cast.
                    this.current = ValueWrapper.wrap(t as StoreItem)
                }
            }
        }

    }

}
