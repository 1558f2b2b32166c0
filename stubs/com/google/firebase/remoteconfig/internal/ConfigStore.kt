// Stand-in for Firebase Remote Config's value store (see FirebaseRemoteConfig), which no registry
// here serves: the active values, the defaults and the listeners told of updates.
package com.google.firebase.remoteconfig.internal

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.json.JSONObject

/** One set of config values, by key. */
class ConfigContainer(val configsJson: JSONObject)

/** Told when an active value changes. */
fun interface ConfigUpdateListener {
    fun onUpdate(key: String, configs: ConfigContainer)
}

class ConfigStore {
    /** Values that a fetch activated; none can be fetched here. */
    var activeConfig: ConfigContainer? = null
    var defaultConfig: ConfigContainer? = null
    val listeners: MutableSet<ConfigUpdateListener> = LinkedHashSet()
    val executor: Executor = Executors.newSingleThreadExecutor()

    companion object {
        @JvmStatic
        fun getConfigsFromCache(cache: ConfigContainer?): ConfigContainer? = cache
    }
}
