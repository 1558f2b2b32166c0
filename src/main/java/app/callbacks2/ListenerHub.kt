/*
 * Groups four registries in one shared hub and exposes them under RepositoryProvider's names:
 * features is the settings registry, repository the ObserverRegistry, accounts the loader registry
 * and dataSource the event registry.
 */
package app.callbacks2

import app.services2.RepositoryProvider

class ListenerHub : RepositoryProvider {
    val settingsRegistry =
        DefaultHandlerRegistry()
    val subscriptionRegistry =
        ObserverRegistry()
    val eventRegistry =
        HandlerRegistry()
    @JvmField
    val loaderRegistry =
        ListenerRegistry()

    /** The "new" badges on the app's navigation items. */
    @JvmField
    val navigation = NavigationIndicators()

    /**
     * Java-style getter for the same object as accounts.
     */
    fun getLoaderRegistry(): ListenerRegistry = loaderRegistry

    override val features: DefaultHandlerRegistry
        get() = settingsRegistry

    override val repository: ObserverRegistry
        get() = subscriptionRegistry

    override val accounts: ListenerRegistry
        get() = loaderRegistry

    override val dataSource: HandlerRegistry
        get() = eventRegistry

    companion object {
        /**
         * One hub built eagerly; callers using instance share its registries.
         */
        @JvmField
        val instance: ListenerHub =
            ListenerHub()
    }
}
