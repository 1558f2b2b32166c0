/*
 * Abstract JobIntentService base that exposes six Koin-provided dependencies to its subclasses.
 */
package com.alsabex.selfcare.data.service

import com.alsabex.selfcare.data.local.application.AppPreferences
import com.alsabex.selfcare.util.rollingfilelogger.networklogger.RollingLogShipper
import androidx.core.app.JobIntentService
import logging.RollingLogsChecker
import org.koin.android.ext.android.inject
import app.services.ServiceRegistry
import app.userprefs.CredentialsPreferences
import app.userprefs.UserPreferences

/**
 * Subclasses get these Koin dependencies lazily, as Lazy fields resolved on the first getValue()
 * rather than at construction.
 */
abstract class GcmIntentServiceKt: JobIntentService() {

    @JvmField val sessionStore = inject<ServiceRegistry>()

    @JvmField val accountService = inject<CredentialsPreferences>()

    @JvmField val planService = inject<UserPreferences>()

    @JvmField val applicationStore = inject<AppPreferences>()

    @JvmField val rollingLogShipper = inject<RollingLogShipper>()

    @JvmField val analyticsTracker = inject<RollingLogsChecker>()
}
