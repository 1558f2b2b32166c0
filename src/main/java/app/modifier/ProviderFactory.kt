/*
 * Fun interface, so a lambda works, that builds an object for a FactoryHolder key.
 */
package app.modifier

public fun interface ProviderFactory {
    fun create(key: FactoryHolder<*>): Any
}
