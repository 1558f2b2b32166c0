/*
 * Exposes one checkUser flag for app instrumentation from remote config.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface AppInstrumentationRC {
    @Config(key = "app_instrumentation_enabled", checkUser = true)
    fun isAppInstrumentationEnabled(): Boolean
}
