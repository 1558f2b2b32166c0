package app.viewmodel

/**
 * Values handed to a view-model factory when it creates a view model, each stored under its typed
 * key.
 */
abstract class CreationExtras {
    val map: MutableMap<Key<*>, Any?> = mutableMapOf()

    abstract operator fun <T> get(key: Key<T>): T?

    interface Key<T>
}

/** Extras that hold no values. */
object Empty : CreationExtras() {
    override fun <T> get(key: Key<T>): T? = null
}
