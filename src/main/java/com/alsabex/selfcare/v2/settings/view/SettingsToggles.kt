package com.alsabex.selfcare.v2.settings.view

import androidx.compose.animation.core.AnalyticsHelpers
import app.support.ViewFinder
import app.userprefs.UserPreferences
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import preferences.BooleanPreference

/** The stored switches that the settings reset puts back: analytics, auto boost, roaming info. */
internal val SettingsViewModel.toggles: UserPreferences
    get() = userPreferences

/** The auto boost switch among the reset's switches. */
internal val UserPreferences.settingStatus: UserPreferences.AutoBoostToggle
    get() = autoBoostToggle

internal val UserPreferences.AutoBoostToggle.isChecked: Boolean
    get() = isChecked()

/** Stores the switch's new state. */
internal fun BooleanPreference.markChanged(value: Boolean) = setValue(value)

/** Sends a named analytics event; with [onlyWhenShown], only while this screen is in its activity. */
internal fun BaseFragment.trackEvent(name: String, onlyWhenShown: Boolean) {
    if (!onlyWhenShown || ViewFinder.isFragmentAlive(activity, this)) {
        AnalyticsHelpers.logEvent(name, null, null, null, 0)
    }
}
