/*
 * A server settings store that adds two boolean preferences, which the debug screen uses to
 * override the server choice locally.
 */
package com.alsabex.selfcare.data.local.application

import android.content.Context
import org.koin.java.KoinJavaComponent
import preferences.BooleanPreference
import storage.StoragePrefs

/**
 * The server settings store, with the debug screen's server overrides.
 */
class AppSettings(context: Context) : StoragePrefs(context) {
    /**
     * Whether the local server override is active; read together with localPaas.
     */
    @JvmField
    val localPaasOverride = BooleanPreference(this, "local_paas_override")

    @JvmField
    val localPaas = BooleanPreference(this, "local_paas")

    /**
     * getInstance builds a new AppSettings on every call from the Context that Koin holds, rather
     * than returning a shared instance.
     */
    companion object {
        @JvmStatic
        fun getInstance(): AppSettings = AppSettings(KoinJavaComponent.get<Context>(Context::class.java))
    }
}
