// Stand-ins for Firebase In-App Messaging's client holders (not served by any registry here), under the
// obfuscated names the app uses, with only the fields it reads and writes.
package ql

import android.content.Context
import android.content.SharedPreferences

/** Campaign cache: a its file storage, d the last fetched response held in memory. */
class h_2(@JvmField val a: v0_2) {
    @JvmField
    var d: mm.e? = null
}

/** Test-device state: a its preferences, b test device, c fresh install, d fetches since install. */
class l1_2(
    @JvmField val a: SharedPreferencesUtils,
    @JvmField var b: Boolean,
    @JvmField var c: Boolean,
    @JvmField var d: Int,
)

/** Boolean flags kept in the given preferences; b(key, value) stores one. */
class SharedPreferencesUtils(private val preferences: SharedPreferences) {
    fun b(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}

/** Protobuf file storage: a the context, b the name of the file in its files directory. */
class v0_2(@JvmField val a: Context, @JvmField val b: String)
