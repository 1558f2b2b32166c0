/*
 * Declares the HTTP category of the secret preferences, with sharedPrefName chucker_flags and one
 * boolean flag: whether each HTTP call shows a notification.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Category(name = "HTTP", desc = "Configure HTTP inspection", sharedPrefName = ChuckerFlags.PREF_NAME)
interface ChuckerFlags {
    companion object {
        const val PREF_NAME = "chucker_flags"
    }

    @FeatureFlag(
        key = "chucker_notifications",
        title = "HTTP notifications",
        summary = "Show a notification for each HTTP call"
    )
    fun chuckerNotifsEnabled(): Boolean
}
