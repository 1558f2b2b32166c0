package app.userprefs

import android.content.Context
import preferences.PreferenceStore

/**
 * A store for CleverTap data
 */
class ClevertapPreferences(context: Context) : PreferenceStore(context, "clevertap", false)
