package app.persistent

/**
 * Immutable trie node of [PersistentHashMap]. Five bits of the key's hash, taken at shift, pick one
 * of the buffer's 32 slots: empty, a [Bucket] of the keys with one whole hash, or a deeper node.
 * put and remove return a new node that shares the untouched slots, or this node when nothing changes.
 */
class PersistentHashMapNode<out V> private constructor(private val buffer: Array<Any?>) {

    private class Bucket(val hash: Int, val keys: List<Any?>, val values: List<Any?>)

    private fun index(hash: Int, shift: Int): Int = (hash ushr shift) and (SIZE - 1)

    private fun bucketOf(hash: Int, shift: Int): Bucket? =
        when (val slot = buffer[index(hash, shift)]) {
            is PersistentHashMapNode<*> -> slot.bucketOf(hash, shift + BITS)
            is Bucket -> slot.takeIf { it.hash == hash }
            else -> null
        }

    private fun withSlot(index: Int, slot: Any?): PersistentHashMapNode<V> =
        PersistentHashMapNode(buffer.copyOf().also { it[index] = slot })

    fun containsKey(hash: Int, shift: Int, key: Any?): Boolean =
        bucketOf(hash, shift)?.keys?.contains(key) == true

    @Suppress("UNCHECKED_CAST")
    fun get(hash: Int, shift: Int, key: Any?): V? {
        val bucket = bucketOf(hash, shift) ?: return null
        val i = bucket.keys.indexOf(key)
        return if (i < 0) null else bucket.values[i] as V
    }

    @Suppress("UNCHECKED_CAST")
    fun put(hash: Int, shift: Int, key: Any?, value: @UnsafeVariance V): PersistentHashMapNode<V> {
        val i = index(hash, shift)
        val slot: Any = when (val old = buffer[i]) {
            null -> Bucket(hash, listOf(key), listOf(value))
            is PersistentHashMapNode<*> -> (old as PersistentHashMapNode<V>).put(hash, shift + BITS, key, value)
            is Bucket -> when {
                old.hash != hash ->
                    // Two hashes share these five bits: a deeper node tells them apart.
                    PersistentHashMapNode<V>(arrayOfNulls<Any?>(SIZE).also { it[index(old.hash, shift + BITS)] = old })
                        .put(hash, shift + BITS, key, value)
                key in old.keys ->
                    Bucket(hash, old.keys, old.values.toMutableList().also { it[old.keys.indexOf(key)] = value })
                else -> Bucket(hash, old.keys + listOf(key), old.values + listOf(value))
            }
            else -> error("unknown slot $old")
        }
        return withSlot(i, slot)
    }

    /** The node without key, null when that leaves it empty. */
    fun remove(hash: Int, shift: Int, key: Any?): PersistentHashMapNode<V>? {
        val i = index(hash, shift)
        val slot: Any? = when (val old = buffer[i]) {
            is PersistentHashMapNode<*> -> old.remove(hash, shift + BITS, key).also { if (it === old) return this }
            is Bucket -> {
                val k = if (old.hash == hash) old.keys.indexOf(key) else -1
                if (k < 0) return this
                if (old.keys.size == 1) null
                else Bucket(hash, old.keys.filterIndexed { j, _ -> j != k }, old.values.filterIndexed { j, _ -> j != k })
            }
            else -> return this
        }
        val node = withSlot(i, slot)
        return if (node.buffer.all { it == null }) null else node
    }

    internal fun entries(shift: Int): List<Map.Entry<Any?, V>> = buffer.flatMap { slot ->
        @Suppress("UNCHECKED_CAST")
        when (slot) {
            is PersistentHashMapNode<*> -> (slot as PersistentHashMapNode<V>).entries(shift + BITS)
            is Bucket -> slot.keys.indices.map { java.util.AbstractMap.SimpleImmutableEntry(slot.keys[it], slot.values[it] as V) }
            else -> emptyList()
        }
    }

    companion object {
        private const val BITS = 5
        private const val SIZE = 1 shl BITS

        val EMPTY = PersistentHashMapNode<Nothing>(arrayOfNulls(SIZE))
    }
}
