/*
 * Implements ProfileActions over two boolean flags in ClevertapPreferences. reset sets
 * user_login_called, which isLoading reports, and refresh sets fcm_token_registered. isEnabled
 * reads the gaStatus value from UserPreferences.
 */
package app.discovery

import app.profile.model.ProfileActions
import app.userprefs.ClevertapPreferences
import app.userprefs.UserPreferences
import com.alsabex.selfcare.data.local.application.ApplicationLocalStore

class LoginStateStore(
        private val preferences: ClevertapPreferences,
        applicationLocalStore: ApplicationLocalStore,
        private val sessionManager: UserPreferences
) : ProfileActions {

    init {
        applicationLocalStore.getString("registration_token")
    }

    override fun reset() {
        preferences.putBoolean("user_login_called", true)
    }

    override fun setStatusMessage(statusMessage: String) {

    }

    override fun refresh() {
        preferences.putBoolean("fcm_token_registered", true)
    }

    override fun isLoading(): Boolean {
        // Stays true once reset has run, since nothing in this class clears the flag.
        return preferences.getBoolean("user_login_called")
    }

    override fun isEnabled(): Boolean {
        return sessionManager.gaStatus.value
    }
}
