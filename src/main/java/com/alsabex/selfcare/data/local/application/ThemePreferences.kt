package com.alsabex.selfcare.data.local.application

import android.content.Context
import preferences.PreferenceStore

/**
 * Display switches that the server settings turn on and off.
 */
class ThemePreferences(context: Context) : PreferenceStore(context, "theme_preferences", false) {

    /** Keeps the theme's preview image under the key its server setting has. */
    fun setImagePreview(imagePreview: String) = setString("theme_image_preview", imagePreview, false)
}
