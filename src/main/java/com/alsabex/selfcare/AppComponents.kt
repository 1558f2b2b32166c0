/*
 * Bundles four collaborators passed in at construction and exposes them through the
 * ServiceRegistry properties, each getter returning the stored reference.
 */
package com.alsabex.selfcare

import app.appstate.AppState
import app.payment.api.PaymentApi
import app.services.ServiceRegistry
import app.services2.RepositoryProvider
import app.services2.ServiceProvider

class AppComponents(internal val settings: ServiceProvider, internal val analytics: PaymentApi, internal val preferences: RepositoryProvider, internal val
navigator: AppState) : ServiceRegistry {
    /**
     * Property names differ from field names: accountApi gives settings, planApi analytics,
     * billingApi navigator, orderApi preferences.
     */
    override val accountApi: ServiceProvider get() {
        return this.settings
    }

    override val planApi: PaymentApi get() {
        return this.analytics
    }

    override val billingApi: AppState get() {
        return this.navigator
    }

    override val orderApi: RepositoryProvider get() {
        return this.preferences
    }
}
