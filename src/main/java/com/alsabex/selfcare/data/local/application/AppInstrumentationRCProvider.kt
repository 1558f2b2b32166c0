/*
 * Reports verification by asking a remote config object, created on first use through
 * FirebaseHelper, whether app instrumentation is enabled.
 */
package com.alsabex.selfcare.data.local.application

import com.alsabex.fbrc.AppInstrumentationRC
import com.alsabex.fbrc.FirebaseHelper
import app.profile.model.Verifiable

class AppInstrumentationRCProvider : Verifiable {
    @JvmField
    val remoteConfig: Lazy<AppInstrumentationRC> = lazy {
        FirebaseHelper.create(AppInstrumentationRC::class.java)
    }

    override fun isVerified(): Boolean {
        return remoteConfig.value.isAppInstrumentationEnabled()
    }
}
