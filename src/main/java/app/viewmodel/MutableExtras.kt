/*
 * CreationExtras seeded with initialExtras' entries, Empty by default; get casts the stored value
 * unchecked.
 */
package app.viewmodel

class MutableExtras @JvmOverloads constructor(initialExtras: CreationExtras = Empty): CreationExtras() {
    init {
        map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun <T> get(key: Key<T>): T? =
        map[key] as T?

}
