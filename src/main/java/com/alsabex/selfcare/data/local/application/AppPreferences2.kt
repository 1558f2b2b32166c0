package com.alsabex.selfcare.data.local.application

import android.content.Context
import preferences.PreferenceStore

/**
 * Tips, counters and flags of the screens. Logout resets only some of its keys.
 */
class AppPreferences2(context: Context) : PreferenceStore(context, "app_preferences2", false) {

    /** Whether the guide tip stored under key was already shown. */
    fun isShown(key: String): Boolean = getBoolean(key)
}
