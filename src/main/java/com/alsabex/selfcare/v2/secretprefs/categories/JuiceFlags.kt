/*
 * Declares the Juice category of the secret preferences, with sharedPrefName juice_flags and one
 * boolean flag: whether the full error replaces the generic message.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Category(name = "Juice", desc = "Configure the dashboard", sharedPrefName = JuiceFlags.PREF_NAME)
interface JuiceFlags {
    companion object {
        const val PREF_NAME = "juice_flags"
    }

    @FeatureFlag(
        key = "show_full_error",
        title = "Show full error",
        summary = "Show the whole error instead of the generic message"
    )
    fun showFullError(): Boolean
}
