/*
 * Backs preference screens and flag proxies with one SharedPreferences file per Category, named by
 * its sharedPrefName. Every key is stored as that name, an underscore, then the flag key, and
 * reset wipes the whole file.
 */
package com.alsabex.selfcare.v2.secretprefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceDataStore
import com.alsabex.fbrc.Resettable
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import logging.AppLogger

/**
 * A sample implementation of PreferenceDataStore to store key-values used in FeatureFlags.
 * For tracking boolean and string data types.
 */
class FeatureFlagDataStore(context: Context, category: Category) : PreferenceDataStore(), Resettable {
    private val sharedPref: SharedPreferences =
        context.getSharedPreferences(category.sharedPrefName, Context.MODE_PRIVATE)
    /**
     * With sharedPrefName "basic_prefs", the key "stripe_update" is stored as
     * "basic_prefs_stripe_update".
     */
    private val prefix = "${category.sharedPrefName}_"

    private fun compoundKey(key: String) = "$prefix$key"

    /**
     * An absent compound key returns defValue without reading the file.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return if (sharedPref.contains(compoundKey(key))) sharedPref.getBoolean(
            compoundKey(key),
            defValue
        ) else defValue
    }

    override fun getString(key: String, defValue: String?): String? {
        return if (sharedPref.contains(compoundKey(key))) sharedPref.getString(
            compoundKey(key),
            defValue
        ) else defValue
    }

    override fun putBoolean(key: String, value: Boolean) {
        sharedPref.edit().putBoolean(compoundKey(key), value).apply()
    }

    /**
     * Writes are asynchronous through apply, and a null value removes the key, so later reads fall
     * back to the caller's default.
     */
    override fun putString(key: String, value: String?) {
        sharedPref.edit().putString(compoundKey(key), value).apply()
    }

    /**
     * clear() empties the whole file, including keys without the prefix. The log line drops only
     * the trailing underscore.
     */
    override fun reset() {
        AppLogger.debug("Resetting ${prefix.substringBeforeLast("_")}")
        sharedPref.edit().clear().apply()
    }
}
