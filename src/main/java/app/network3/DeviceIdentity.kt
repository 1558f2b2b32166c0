package app.network3

import android.content.Context
import android.provider.Settings
import bk.Fallback
import java.util.UUID

object DeviceIdentity {

    /**
     * Returns the saved device UUID. When none is saved yet, one is made from the Android ID
     * (or the fallback id) and stored for later calls.
     */
    @JvmStatic
    fun getDeviceUuid(context: Context?): String {
        // With no context nothing is read or saved, so this id is not kept for later calls.
        if (context == null) return Fallback.generateId() + "com.alsabex.selfcare.au"
        val prefs = context.getSharedPreferences("permanent_device_uuid_preference", Context.MODE_PRIVATE)
        var uuid = prefs.getString("device_uuid", "")
        // A saved blank string counts as missing and is replaced.
        if (uuid.isNullOrBlank()) {
            val androidId =
                Settings.Secure.getString(context.contentResolver, "android_id")
            uuid = if (androidId != null) {
                // The low half is the current time, so two first runs with the same Android ID
                // still give different ids.
                var rawUuid =
                    UUID(androidId.hashCode().toLong(), System.currentTimeMillis()).toString()
                rawUuid + "com.alsabex.selfcare.au"
            } else {
                Fallback.generateId() + "com.alsabex.selfcare.au"
            }
            // apply() writes in the background; the new value is returned either way.
            prefs.edit().putString("device_uuid", uuid).apply()
        }
        return uuid
    }
}
