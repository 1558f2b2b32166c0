/*
 * A preference store for screen counters, kept in the "application_preferences" file.
 */
package com.alsabex.selfcare.data.local.application

import android.content.Context
import org.koin.java.KoinJavaComponent
import preferences.PreferenceStore

/**
 * Screen counters that logout clears.
 */
class ApplicationPreferences(context: Context) : PreferenceStore(context, "application_preferences", false) {

    companion object {
        /**
         * Each call constructs a new store over the same file, using the Context resolved from
         * Koin.
         */
        @JvmStatic
        fun getInstance(): ApplicationPreferences =
            ApplicationPreferences(KoinJavaComponent.get<Context>(Context::class.java))
    }
}
