/*
 * Binds a PreferenceStore to the name "persistentPreferences" with a false flag.
 */
package storage.prefs

import android.content.Context
import preferences.PreferenceStore

class PersistentPreferences(context: Context): PreferenceStore(context, "persistentPreferences", false) {
}
