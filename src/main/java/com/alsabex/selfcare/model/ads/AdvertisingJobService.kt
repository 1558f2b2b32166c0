/*
 * A background job reads the device's advertising ID and sends it to the login API only when it
 * differs from the last ID stored after a successful send. Before that, each run compares the
 * injected User-Agent with the stored one. A change clears the stored ID, so the next comparison
 * forces a resend. Separately, the CleverTap profile is refreshed at most about once an hour. A
 * login feature flag chooses between two device-update calls. A failed send is logged and leaves
 * the stored ID unchanged, so a later run tries again.
 */
package com.alsabex.selfcare.model.ads

import android.content.Intent

import app.account.DeviceIdProvider
import app.userprefs.ClevertapPreferences
import app.userprefs.UserPreferences

import io.reactivex.Observable

import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.alsabex.modules.login.api.service.LoginApi
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.google.android.gms.ads.identifier.AdvertisingIdClient

import logging.AppLogger

import java.lang.reflect.Proxy

import androidx.core.app.JobIntentService

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class AdvertisingJobService : JobIntentService() {

    companion object {
        const val jobId = 0
    }

    private val loginService : LoginApi by inject()
    private val sessionProvider: DeviceIdProvider by inject()
    // Feature flags are served by a proxy over the @Category-annotated interface
    private val loginFlags: LoginFlags = run {
        val category = LoginFlags::class.java.getAnnotation(Category::class.java)
        // This check runs when the service is constructed. A non-interface type or a missing
        // @Category throws IllegalArgumentException before any work runs.
        require(LoginFlags::class.java.isInterface && category != null) {
            "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // Every flag method called on the proxy goes to the invocation handler, which reads values
        // from a store opened for the annotation's category.
        Proxy.newProxyInstance(
            FeatureFlagsFactory.context.classLoader,
            arrayOf(LoginFlags::class.java),
            FeatureFlagsInvocationHandler(
                FeatureFlagDataStore(FeatureFlagsFactory.context, category),
                "LoginFlags"
            )
        ) as LoginFlags
    }
    private val keyValueStore: UserPreferences by inject()
    /**
     * Unlike the inject() fields, this is resolved from Koin right away when the service is
     * created.
     */
    private val userAgent: String = get(named("User-Agent"))

    override fun onHandleWork(intent: Intent) {
        val cleverTapPrefs = ClevertapPreferences(this)
        val advertisingPreference = AdvertisingPrefs(this)
        var advertisingId: String? = null
        try {
            // This call blocks, which is acceptable because onHandleWork runs on a worker thread.
            // Any failure leaves the ID null, so nothing is sent.
            val info = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            advertisingId = info.id
        } catch (ignored: Exception) {
            // We will just let the advertising ID be null
        }
        val userAgentKey = "user_agent"
        val currentUserAgent = keyValueStore.getString(userAgentKey)
        // The comparison ignores case, so a User-Agent that differs only in case does not trigger
        // a reset.
        if(currentUserAgent.isNullOrEmpty() || !currentUserAgent.equals(userAgent, ignoreCase = true)) {
            keyValueStore.putString(userAgentKey, userAgent, false)
            //Reset preference to initiate register
            advertisingPreference.putString("advertising_id_key", "", false)
            // The profile may be updated a second time below if the hourly check also fires.
            if (!cleverTapPrefs.getBoolean("fcm_token_registered")) {
                ClevertapUtils.updateProfile()
            }
        }
        val currentTime = System.currentTimeMillis()
        // With no stored time, the default is now, so the difference is 0.
        val lastTime = cleverTapPrefs.getLong("clevertap_updated_time", currentTime)
        // A difference of 0 counts as not recent. For example, 1,800,000 ms ago is recent and
        // skipped, while 7,200,000 ms ago or a first run updates the profile.
        val isUpdatedRecently = (currentTime - lastTime) <= 3600000L
            && (currentTime - lastTime) != 0L
        if (!isUpdatedRecently) {
            // The value comes first and the key second.
            cleverTapPrefs.putLong(currentTime, "clevertap_updated_time")
        }
        val updateCleverTap = !isUpdatedRecently
        if (updateCleverTap) {
            ClevertapUtils.updateProfile()
        }
        AppLogger.log("Advertising ID onHandleWork")
        if (advertisingId != null) {
            val lastAdvertisingId = advertisingPreference.getString("advertising_id_key")
            // After a User-Agent reset the stored value is "", so any real ID mismatches and is
            // sent again.
            if (advertisingId != lastAdvertisingId) {
                AppLogger.log("Advertising ID task started")
                try {
                    var updateError: Throwable? = null
                    (if (loginFlags.loginV4Enabled()) {
                        loginService.updateDeviceInfo(
                            DeviceMeta(
                                null,
                                null, null,null,advertisingId))
                        Observable.just(Any())
                    }
                    else {
                        loginService.updateDevice(
                            sessionProvider.getDeviceId(), DeviceMeta(
                                null,
                                null, null,null,advertisingId))
                    }).blockingSubscribe({ }, { updateError = it })
                    // The error captured by blockingSubscribe is rethrown so the catch below skips
                    // saving the ID.
                    updateError?.let { throw it }

                    AppLogger.log("Successfully updated Advertising ID as $advertisingId")
                    // The ID is saved only after a successful send, and that saved value drives
                    // later comparisons.
                    advertisingPreference.putString("advertising_id_key", advertisingId, false)
                } catch (ex: Exception) {
                    AppLogger.log("Failed to update Advertising ID")
                }
            }
        }
    }
}
