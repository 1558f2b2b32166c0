/*
 * Bridges an androidx preference screen to UserPreferences. Only the "analytics_load_from_local"
 * boolean key is mapped, and it maps onto gaStatus.
 */
package app.analytics

import androidx.preference.PreferenceDataStore
import logging.AppLogger
import app.userprefs.UserPreferences

class AnalyticsPreferenceStore(private val store: UserPreferences) : PreferenceDataStore() {

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return when (key) {
            "analytics_load_from_local" -> store.gaStatus.value
            else -> {
                // An unknown key is logged, and the caller's defaultValue is returned.
                AppLogger.warn("Key `$key` is undefined! returning false")
                defaultValue
            }
        }
    }

    /**
     * Writes for any other key are dropped after the warning, so no stored state changes.
     */
    override fun putBoolean(key: String, value: Boolean) {
        when (key) {
            "analytics_load_from_local" -> store.gaStatus.setValue(value)
            else -> AppLogger.warn("Key `$key` is undefined! No value has been set")
        }
    }
}
