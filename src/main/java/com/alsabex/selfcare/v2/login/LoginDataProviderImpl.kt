/*
 * Supplies the device identity used at login. The messaging token is fetched, saved under
 * "registration_token" in the local store and returned, or on any exception the error is logged
 * and null returned. The device id comes straight from DeviceIdentity.
 */
package com.alsabex.selfcare.v2.login

import android.content.Context
import app.account.DeviceIdProvider
import app.network3.DeviceIdentity
import logging.AppLogger
import com.alsabex.selfcare.data.local.application.ApplicationLocalStore
import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.gms.tasks.Tasks

class LoginDataProviderImpl(
        private val context: Context,
        private val appPreferences: ApplicationLocalStore
) : DeviceIdProvider {

    override fun getFcmToken(): String? = try {
        // Tasks.await blocks until the token task completes and throws when called on the main
        // thread, so callers must run this off it.
        val token = Tasks.await(FirebaseMessaging.getInstance().token)
        appPreferences.putString("registration_token", token, false)
        token
    } catch (e: Exception) {
        AppLogger.withTag("LoginDataProviderImpl").logError("fcm error ${e.message}")
        null
    }

    override fun getDeviceId(): String = DeviceIdentity.getDeviceUuid(context)
}
