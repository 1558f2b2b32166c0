/*
 * Reads a string parameter by key from the active cached config, and if it is absent there, from
 * the default config, returning "" with a warning when neither has it. A hit in the active config
 * also hands one ConfigUpdateTask per registered listener to the store's executor before
 * returning.
 */
package com.alsabex.fbrc.impl

import android.util.Log
import com.alsabex.fbrc.RemoteConfig
import com.google.firebase.messaging.ConfigUpdateTask
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigStore
import org.json.JSONException

class FirebaseRemoteConfigImpl
constructor(private val fbrc: FirebaseRemoteConfig) : RemoteConfig {

    override fun getString(key: String): String {
        val store = fbrc.store
        // The cache lookup may yield null, and org.json getString throws JSONException for a
        // missing key. Both cases become a null result, so the lookup falls through to the
        // defaults.
        val activeEvent = ConfigStore.getConfigsFromCache(store.activeConfig)
        val result: String? = if (activeEvent != null) {
            try {
                activeEvent.configsJson.getString(key)
            } catch (e: JSONException) {
                null
            }
        } else {
            null
        }
        if (result != null) {
            // notify listeners that an activated value was read
            val event = ConfigStore.getConfigsFromCache(store.activeConfig)
            if (event != null) {
                // The loop holds the listeners lock while it only schedules tasks, so listeners
                // run later on the store's executor and not inside getString.
                synchronized(store.listeners) {
                    for (listener in store.listeners) {
                        store.executor.execute(ConfigUpdateTask(1, listener, key, event))
                    }
                }
            }
            return result
        }

        val defaultEvent = ConfigStore.getConfigsFromCache(store.defaultConfig)
        var default: String? = null
        if (defaultEvent != null) {
            try {
                default = defaultEvent.configsJson.getString(key)
            } catch (e: JSONException) {
            }
        }
        if (default != null) {
            return default
        } else {
            // For example, a key "theme" missing from both configs logs "No value of type 'String'
            // exists for parameter key 'theme'." and returns "". Callers cannot tell this apart
            // from a stored empty value.
            val message = String.format("No value of type '%s' exists for parameter key '%s'.", "String", key)
            Log.w(TAG, message)
            return ""
        }
    }

    companion object {
        private val TAG = "FirebaseRemoteConfig"
    }
}
