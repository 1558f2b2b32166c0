/*
 * Gives onboarding code a PreferenceStore named "onboarding", with false as its third argument.
 */
package app.onboarding

import android.content.Context
import preferences.PreferenceStore

class OnboardingPrefs(context: Context) : PreferenceStore(context, "onboarding", false) {

}
