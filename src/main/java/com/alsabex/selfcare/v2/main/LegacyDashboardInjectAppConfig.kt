/*
 * Provider that resolves AppConfig from the Koin container tied to the given component, with no
 * qualifier and no parameters. Each invoke asks the container again.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import app.config.AppConfig
import app.metadata.value.Qualifier
import di.StringResolver
import functions.Provider
import kotlin.jvm.internal.Lambda

internal class LegacyDashboardInjectAppConfig(private val thisInject: ComponentCallbacks) : Lambda<Any>(0), Provider {
    private val qualifier: Qualifier? = null
    private val parameters: Provider? = null

    public override operator fun invoke(): Any = StringResolver.getKoin(thisInject).get(parameters, AppConfig::class, qualifier)
}
