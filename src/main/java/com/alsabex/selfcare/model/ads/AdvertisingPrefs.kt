/*
 * A preference store named "advertising", holding the last advertising ID that was sent.
 */
package com.alsabex.selfcare.model.ads

import android.content.Context

import preferences.PreferenceStore

class AdvertisingPrefs(context: Context) : PreferenceStore(
    context,
    "advertising",
    false
)
