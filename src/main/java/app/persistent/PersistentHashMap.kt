/*
 * Wraps a trie root with an entry count; each lookup hashes the key and starts at shift 0, and put
 * builds a new map around a new root, leaving this one unchanged.
 */
package app.persistent

/** Immutable hash map over a [PersistentHashMapNode] trie; put returns a new map that shares the unchanged nodes. */
class PersistentHashMap<out K, out V>(
    val root: PersistentHashMapNode<V>,
    override val size: Int,
) : AbstractMap<@UnsafeVariance K, V>() {

    @Suppress("UNCHECKED_CAST")
    override val entries: Set<Map.Entry<K, V>>
        get() = root.entries(0).toSet() as Set<Map.Entry<K, V>>

    override fun containsKey(key: @UnsafeVariance K): Boolean = root.containsKey(key.hashCode(), 0, key)

    override fun get(key: @UnsafeVariance K): V? = root.get(key.hashCode(), 0, key)

    fun put(key: @UnsafeVariance K, value: @UnsafeVariance V): PersistentHashMap<K, V> {
        // Size grows only for a new key, so putting the same key twice gives size 1.
        val added = if (containsKey(key)) 0 else 1
        return PersistentHashMap(root.put(key.hashCode(), 0, key, value), size + added)
    }

    companion object {
        val EMPTY = PersistentHashMap<Nothing, Nothing>(PersistentHashMapNode.EMPTY, 0)
    }
}
