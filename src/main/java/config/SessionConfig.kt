package config

import app.userprefs.CredentialsPreferences
import app.whatsnew.WhatsNewPreferences

/**
 * The signed-in session as the main screen sees it: user type, guest and first-register state from
 * the stored credentials, the what's-new flag from the "whats_new" store.
 */
class SessionConfig(
    private val credentials: CredentialsPreferences,
    private val whatsNew: WhatsNewPreferences
) {
    val isFirstRegister: Boolean
        get() = credentials.isFirstRegister

    fun isGuest(): Boolean = credentials.isGuest

    fun isGuestMode(): Boolean = isGuest()

    fun productType(): String = credentials.userType

    fun accountType(): String = credentials.userType

    fun hasWhatsNew(): Boolean = whatsNew.getBoolean("has_whats_new", false)

    fun setOptInPending(pending: Boolean) {
        credentials.putBoolean("opt_in_pending", pending)
    }
}
