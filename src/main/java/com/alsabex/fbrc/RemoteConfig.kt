package com.alsabex.fbrc

/** The raw remote config values, by key. */
interface RemoteConfig {
    fun getString(key: String): String
}
