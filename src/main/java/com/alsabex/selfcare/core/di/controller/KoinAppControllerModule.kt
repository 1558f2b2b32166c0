/*
 * Koin module that registers the app-wide singletons, each resolved by type through get() from
 * bindings defined here or in other loaded modules. Because the module is created at start, every
 * binding is built when Koin starts rather than on first injection, so a missing dependency fails
 * at launch.
 */
package com.alsabex.selfcare.core.di.controller

import app.appstate.AppState
import app.appstate.AppStateController
import app.callbacks2.ListenerHub
import app.gateway.Gateway
import app.gateway.impl.GatewayImpl
import app.services.ServiceRegistry
import app.services2.RepositoryProvider
import app.services2.ServiceProvider
import com.alsabex.selfcare.AppComponents
import notifications.NotificationComponent
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val appControllerModule = module(createdAtStart = true) {
    single<ServiceRegistry> {
        // The four get() calls are resolved by the types of the AppComponents constructor
        // parameters, so changing that constructor changes what this line needs from Koin.
        AppComponents(get(), get(), get(), get())
    }
    single<ServiceProvider> {
        NotificationComponent(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // Binds whatever ListenerHub.instance returns when the definition first runs, instead of
    // constructing a new hub.
    single<RepositoryProvider> { ListenerHub.instance }
    // The notification services report to the hub's own observer registry.
    single { get<RepositoryProvider>().repository }
    single<Gateway> { GatewayImpl() }
    single<AppState> { AppStateController() }
}
