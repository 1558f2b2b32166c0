package com.alsabex.selfcare.data.service

import com.alsabex.selfcare.data.local.application.AppPreferences
import com.alsabex.selfcare.util.rollingfilelogger.networklogger.RollingLogShipper
import l1.c0_2
import logging.RollingLogsChecker
import org.koin.android.ext.android.inject
import app.services.ServiceRegistry
import app.userprefs.CredentialsPreferences
import app.userprefs.UserPreferences

/**
 * Subclasses get these Koin dependencies lazily, since each one is resolved on first access rather
 * than at construction.
 */
abstract class GcmIntentServiceKt: c0_2() {

    val sessionStore by inject<ServiceRegistry>()

    val accountService by inject<CredentialsPreferences>()

    val planService by inject<UserPreferences>()

    val applicationStore by inject<AppPreferences>()

    val rollingLogShipper by inject<RollingLogShipper>()

    val analyticsTracker by inject<RollingLogsChecker>()
}
