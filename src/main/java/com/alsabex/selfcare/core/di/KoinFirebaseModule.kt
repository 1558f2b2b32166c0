/*
 * Defines the Koin bindings for Firebase Remote Config. One settings singleton allows at most one
 * fetch per 12 hours. The config singleton applies those settings and merges two XML default sets
 * before setting them as defaults. It then starts an asynchronous fetch-and-activate, and its
 * completion goes to RemoteConfigFetchListener along with this Koin scope. The application itself
 * is bound as the RemoteConfigConsumer.
 */
package com.alsabex.selfcare.core.di

import android.content.Context
import app.profile.model.Verifiable
import com.alsabex.fbrc.RemoteConfigConsumer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.AppInstrumentationRCProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import java.util.concurrent.TimeUnit
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val firebaseModule = module {
    single<FirebaseRemoteConfigSettings> {
        FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(
                TimeUnit.HOURS.toSeconds(12),
            )
            .build()
    }

    single<FirebaseRemoteConfig> {
        val context: Context = androidContext()
        val config = FirebaseRemoteConfig.getInstance()
        config.setConfigSettingsAsync(get())

        val defaultConfig = DefaultsXmlParser.getDefaultsFromXml(context, R.xml.remote_config_defaults)

        // Variant defaults override the base defaults.
        val defaultVariantConfig = DefaultsXmlParser.getDefaultsFromXml(context, R.xml.remote_config_defaults_variant)

        // putAll makes a key present in both files take the variant value, and keys found only in
        // the base file keep their base value.
        defaultConfig.putAll(defaultVariantConfig)

        config.setDefaultsAsync(defaultConfig)
        // The instance is returned before this fetch finishes, so callers see only defaults or
        // earlier activated values until the listener runs.
        config.fetchAndActivate().addOnCompleteListener(RemoteConfigFetchListener(this))

        config
    }

    single<Verifiable> { AppInstrumentationRCProvider() }

    // The application is told when the fetch above completes.
    single<RemoteConfigConsumer> { androidApplication() as RemoteConfigConsumer }
}
