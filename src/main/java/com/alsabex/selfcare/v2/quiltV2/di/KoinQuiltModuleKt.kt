/*
 * Registers Koin factory bindings, built fresh on each request, for an AnalyticsPreferenceStore
 * and for QuiltDelegateImpl, which serves any MaintenanceRepository request.
 */
package com.alsabex.selfcare.v2.quiltV2.di

import app.analytics.AnalyticsPreferenceStore
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegateImpl
import maintenance.MaintenanceRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val quiltAccmngModule: Module = module(createdAtStart = false) {
    factory { AnalyticsPreferenceStore(get()) }
    // Three arguments come from the graph; the third is a GlideHelper built from the Android
    // context.
    factory<MaintenanceRepository> {
        QuiltDelegateImpl(
            get(),
            get(),
            GlideHelper.withContext(androidContext()),
            get()
        )
    }
}
