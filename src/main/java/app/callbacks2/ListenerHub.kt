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

    override fun getFeatures(): DefaultHandlerRegistry {
        return settingsRegistry
    }

    override fun getRepository(): ObserverRegistry {
        return subscriptionRegistry
    }

    override fun getAccounts(): ListenerRegistry {
        return loaderRegistry
    }

    override fun getDataSource(): HandlerRegistry {
        return eventRegistry
    }

    companion object {
        @JvmField
        val instance: ListenerHub =
            ListenerHub()
    }
}
