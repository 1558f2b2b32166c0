// Part of the Firebase Remote Config stand-in (see FirebaseRemoteConfig): tells one listener that
// a config value changed.
package com.google.firebase.messaging

import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigUpdateListener

class ConfigUpdateTask(
    private val kind: Int,
    private val listener: ConfigUpdateListener,
    private val key: String,
    private val configs: ConfigContainer
) : Runnable {
    override fun run() = listener.onUpdate(key, configs)
}
