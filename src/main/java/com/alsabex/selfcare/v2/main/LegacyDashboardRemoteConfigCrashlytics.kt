/*
 * Provider that builds a CrashlyticsRC remote-config object through FirebaseHelper.create on every
 * invoke.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.CrashlyticsRC
import com.alsabex.fbrc.FirebaseHelper
import functions.Provider
import kotlin.jvm.internal.Lambda

internal object LegacyDashboardRemoteConfigCrashlytics : Lambda<Any>(0), Provider {
    public override operator fun invoke(): Any = FirebaseHelper.create(CrashlyticsRC::class.java)
}
