package com.alsabex.selfcare.data.local.application

import android.content.Context
import preferences.PreferenceStore

/**
 * The support details the app keeps, by key (the "support_details" file that the support-email
 * readers use and sign-out clears).
 */
class ApplicationStore(context: Context?) : PreferenceStore(context, "support_details", false) {
    /** The value stored under key, or "" when there is none. */
    fun getConfigValue(key: String): String = getString(key)
}
