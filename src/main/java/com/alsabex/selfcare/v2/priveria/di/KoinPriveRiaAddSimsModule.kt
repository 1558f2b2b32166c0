/*
 * Registers Koin bindings for the add-SIMs view model, one shared PriveRiaTracker, and a
 * PriveRiaApi service built from the Retrofit qualified "base".
 */
package com.alsabex.selfcare.v2.priveria.di

import analytics.clevertap.PriveRiaTracker
import analytics.clevertap.PriveRiaTrackerImpl
import app.priveria.PriveRiaApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val priveRiaAddSimsModule = module {
    viewModel {
        com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel(
            simRepository = get(),
            userPreferences = get(),
            dispatcher = get()
        )
    }
    single<PriveRiaTracker> { PriveRiaTrackerImpl() }
    // A factory creates a new API proxy on every injection, and resolution fails unless a Retrofit
    // is bound under "base".
    factory { get<Retrofit>(named("base")).create(PriveRiaApi::class.java) }
}
