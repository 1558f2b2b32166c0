/*
 * A PreferenceStore named "whats_new", with false passed as its third argument.
 */
package app.whatsnew

import android.content.Context
import preferences.PreferenceStore

class WhatsNewPreferences(context: Context) : PreferenceStore(context, "whats_new", false) {
}
