/*
 * Exposes four shared dependencies as read-only properties. Each property's declared type, not its
 * name, decides what it provides.
 */
package app.services

import app.appstate.AppState
import app.payment.api.PaymentApi
import app.services2.RepositoryProvider
import app.services2.ServiceProvider

interface ServiceRegistry {
    val accountApi: ServiceProvider
    val planApi: PaymentApi
    val billingApi: AppState
    val orderApi: RepositoryProvider
}
