package com.alsabex.fbrc

/** Told once the remote config fetch has finished, whether or not it succeeded. */
interface RemoteConfigConsumer {
    fun onRemoteConfigReady()
}
