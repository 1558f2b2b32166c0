package com.alsabex.selfcare

import app.appstate.AppState
import app.payment.api.PaymentApi
import app.services.ServiceRegistry
import app.services2.RepositoryProvider
import app.services2.ServiceProvider

/**
 * Getters pair with properties by type, not by name: getBillingApi returns navigator and
 * getOrderApi returns preferences, each handed back as passed in.
 */
class AppComponents(internal val settings: ServiceProvider, internal val analytics: PaymentApi, internal val preferences: RepositoryProvider, internal val
navigator: AppState) : ServiceRegistry {
    override fun getAccountApi(): ServiceProvider {
        return this.settings
    }

    override fun getPlanApi(): PaymentApi {
        return this.analytics
    }

    override fun getBillingApi(): AppState {
        return this.navigator
    }

    override fun getOrderApi(): RepositoryProvider {
        return this.preferences
    }
}
