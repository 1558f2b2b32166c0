package com.alsabex.selfcare.data.local.application

import android.content.Context
import preferences.PreferenceStore

/**
 * Display switches that the server settings turn on and off.
 */
class ThemePreferences(context: Context) : PreferenceStore(context, "theme_preferences", false)
