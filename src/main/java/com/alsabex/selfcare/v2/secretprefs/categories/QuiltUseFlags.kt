/*
 * Declares a preference category, saved under PREF_NAME, that holds one boolean flag for the
 * tutorial screen shown on first login, which is on unless changed.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Category(name = "Quilt", desc = "Configure pages that use quilt", sharedPrefName = QuiltUseFlags.PREF_NAME)
interface QuiltUseFlags {
    companion object {
        const val PREF_NAME = "use_quilt"
    }

    @FeatureFlag(
        countries = 23,
        key = "onboarding_v2",
        title = "App onboarding",
        summary = "The tutorial screen shown on first login",
        defaultVal = true
    )
    fun appOnboardingV2Enabled():Boolean
}
