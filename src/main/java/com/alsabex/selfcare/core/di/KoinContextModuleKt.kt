/*
 * Registers the app's long-lived objects as Koin singletons, mostly built from the Android
 * application context, with some wired to others through get() type lookups. Several are
 * registered under an interface type, and a few also under a second type so that one instance
 * answers both lookups. AppConfig reads its base URL from stored settings when it is created.
 */
package com.alsabex.selfcare.core.di

import app.account.AccountStore
import app.account.DeviceIdProvider
import app.model.ListItemInfo
import com.alsabex.selfcare.SessionProvider
import com.alsabex.selfcare.data.local.application.AppPreferences
import com.alsabex.selfcare.data.local.application.AppPreferences2
import com.alsabex.selfcare.data.local.application.AppVersionProviderImpl
import com.alsabex.selfcare.data.local.application.ApplicationLocalStore
import com.alsabex.selfcare.data.local.application.PaymentPrefStore
import com.alsabex.selfcare.data.local.application.TxnIdSetter
import com.alsabex.selfcare.v2.login.LoginDataProviderImpl
import app.config.AppConfig
import app.discovery.LoginStateStore
import app.discovery.AppInfoProvider as ProfileDetailsImpl
import app.network.diagnostics.NetworkInfoProvider
import app.network.diagnostics.TelephonyNetworkInfo
import app.onboarding.OnboardingPrefs
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import storage.StoragePrefs as PrefsStore
import app.profile.model.ProfileActions
import app.profile.model.ProfileDetails
import app.profile.model.LifecycleTracker
import app.profile.model.ProfileHeader
import app.profile.model.ProfileSession
import app.sphere.SpherePrefs
import app.sphere.SpherePrefsWrapper
import app.userprefs.ClevertapPreferences
import app.userprefs.CredentialsDelegate
import app.userprefs.CredentialsPreferences
import app.userprefs.GuestPreferences
import app.userprefs.LoginTrackable
import app.userprefs.UserIdentityAdapter as ProfileSessionStore
import app.userprefs.SecurePreferences
import app.userprefs.SessionAccessor
import app.userprefs.UserPreferences
import app.whatsnew.WhatsNewPreferences
import config.SessionConfig
import dashboard.DashboardNavigator
import com.alsabex.selfcare.v2.login.LoginNavigator
import navigation.Navigator

/**
 * createdAtStart = true makes Koin build every singleton here when the container starts, not on
 * first request, so a failing constructor shows up at startup.
 */
val contextModule: Module = module(createdAtStart = true) {
    single<ListItemInfo> { AppVersionProviderImpl(androidContext()) }
    // Because of binds, requests for ProfileHeader and LifecycleTracker both return this one
    // SessionProvider instance.
    single<ProfileHeader> { SessionProvider() } binds arrayOf(LifecycleTracker::class)
    single<ProfileDetails> { ProfileDetailsImpl(androidContext(), get()) }
    single<ProfileActions> { LoginStateStore(get(), get(), get()) }
    // Registered under its own type so that the AppConfig definition below can look it up with
    // get<PrefsStore>().
    single { PrefsStore(androidContext()) }
    single {
        AppConfig().apply {
            // The subdomain and server URL are read from stored settings once, when this singleton
            // is created, and passed to setBaseUrl as two separate values.
            setBaseUrl(get<PrefsStore>().getString("setting_server_subdomain"), get<PrefsStore>().getString("setting_server_url"))
        }
    }
    single { CredentialsPreferences(androidContext()) }
    single<AccountStore> { CredentialsDelegate(get()) }
    single<NetworkInfoProvider> { TelephonyNetworkInfo(androidContext()) }
    single<ProfileSession> { ProfileSessionStore(get(), get()) }
    single { ApplicationLocalStore(androidContext()) }

    // The same UserPreferences instance is returned for both UserPreferences and SessionAccessor
    // lookups.
    single { UserPreferences(androidContext()) } bind SessionAccessor::class
    single<LoginTrackable> { GuestPreferences(androidContext()) }
    single<SpherePrefs> { SpherePrefsWrapper(get()) }
    single { AppPreferences2(androidContext()) }
    single { OnboardingPrefs(androidContext()) }

    single<DeviceIdProvider> { LoginDataProviderImpl(androidContext(), get()) }
    single<Navigator> { LoginNavigator() }
    single { WhatsNewPreferences(androidContext()) }
    single { SessionConfig(get(), get()) }
    single { DashboardNavigator(androidContext()) }

    single { AppPreferences(androidContext()) }
    // This is a different AppPreferences class from the imported one on the line above, so the
    // full package name is used here. Koin keys each definition by its own class, so the two stay
    // separate singletons.
    single { preferences.AppPreferences(androidContext()) }

    single { ClevertapPreferences(androidContext()) }

    single<TxnIdSetter> { PaymentPrefStore(androidContext()) }

    single { SecurePreferences(androidContext()) }
}
