/*
 * Keeps guest-only flags in the guest store; markLoginTried sets tried_login to true.
 */
package app.userprefs

import android.content.Context
import preferences.PreferenceStore

/**
 * A store for guest users
 */
class GuestPreferences(context: Context) : PreferenceStore(context, "guest", false),
    LoginTrackable {

    override fun markLoginTried() {
        putBoolean("tried_login", true)
    }
}
