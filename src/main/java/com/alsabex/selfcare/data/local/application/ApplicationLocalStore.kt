package com.alsabex.selfcare.data.local.application

import android.content.Context
import org.koin.java.KoinJavaComponent
import preferences.PreferenceStore

/**
 * The push registration token, pending notifications and the bonus history marks; logout clears
 * the whole "notification_preference" file.
 */
class ApplicationLocalStore(context: Context) : PreferenceStore(context, "notification_preference", false) {

    fun saveString(key: String, value: String?, commit: Boolean) = putString(key, value, commit)

    companion object {
        /** The instance the Koin context module holds. */
        @JvmStatic
        fun getInstance(): ApplicationLocalStore =
            KoinJavaComponent.get<ApplicationLocalStore>(ApplicationLocalStore::class.java)
    }
}
