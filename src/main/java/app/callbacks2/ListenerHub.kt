package app.callbacks2

import app.services2.RepositoryProvider

/**
 * Holds one registry of each kind, created with the hub; every getter returns the same instance.
 */
class ListenerHub : RepositoryProvider {
    val settingsRegistry =
        DefaultHandlerRegistry()
    val subscriptionRegistry =
        ObserverRegistry()
    val eventRegistry =
        HandlerRegistry()
    val loaderRegistry =
        ListenerRegistry()

    override val features: DefaultHandlerRegistry
        get() = settingsRegistry

    override val repository: ObserverRegistry
        get() = subscriptionRegistry

    override val accounts: ListenerRegistry
        get() = loaderRegistry

    override val dataSource: HandlerRegistry
        get() = eventRegistry

    companion object {
        @JvmField
        val instance: ListenerHub =
            ListenerHub()
    }
}
