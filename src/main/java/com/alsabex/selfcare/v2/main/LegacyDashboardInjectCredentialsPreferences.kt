/*
 * Provider that resolves CredentialsPreferences from the Koin container of the given component,
 * with null qualifier and null parameters. Each call to invoke repeats the lookup.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import app.metadata.value.Qualifier
import app.userprefs.CredentialsPreferences
import di.StringResolver
import functions.Provider
import kotlin.jvm.internal.Lambda

internal class LegacyDashboardInjectCredentialsPreferences(private val thisInject: ComponentCallbacks) : Lambda<Any>(0), Provider {
    private val qualifier: Qualifier? = null
    private val parameters: Provider? = null

    public override operator fun invoke(): Any = StringResolver.getKoin(thisInject).get(parameters, CredentialsPreferences::class, qualifier)
}
