package preferences

import android.content.Context

/**
 * Local switches kept beside the server's marketing choices: the marketing settings screen stores
 * the pop-ups choice under "auto_init" and reads it back when it loads.
 */
class AppPreferences(context: Context) {

    val prefs = PopUps(PreferenceStore(context, "app_preferences", false))

    class PopUps(val store: PreferenceStore) {
        /** Unset reads as on, the same default the screen saves with. */
        fun isEnabled(): Boolean = store.getBoolean("auto_init", true)
    }
}
