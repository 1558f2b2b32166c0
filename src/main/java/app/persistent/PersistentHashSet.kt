/*
 * Immutable set that keeps insertion order on top of a persistent hash map, where each key's value
 * is a LinkedPair pointing to its neighbours. Together the keys form a doubly linked list with
 * firstKey and lastKey as its ends; both ends are StringResolver.UNSET when the set is empty. add
 * appends after lastKey, and remove unlinks the key and then joins its neighbours. Each change
 * returns a new set, or this when nothing changes, and iteration follows the links from firstKey.
 */
package app.persistent

import hg.StringResolver

class PersistentHashSet<E>(
    private val firstKey: Any?,
    private val lastKey: Any?,
    private val map: PersistentHashMap<E, LinkedPair>,
) : AbstractSet<E>(), PersistentSet<E> {

    override val size: Int get() = map.size

    override fun contains(element: @UnsafeVariance E): Boolean {
        return map.containsKey(element)
    }

    override fun iterator(): Iterator<E> {
        return PersistentHashSetIterator(map, firstKey)
    }

    override fun remove(element: @UnsafeVariance E): PersistentHashSet<E> {
        val pair = map[element] ?: return this
        val hash: Int = element.hashCode()
        val root: PersistentHashMapNode<LinkedPair> = map.root
        val newRoot: PersistentHashMapNode<LinkedPair>? = root.remove(hash, 0, element)
        var map: PersistentHashMap<E, LinkedPair> = map
        // If the node call hands back the same root, the old map is kept; a null root gives the
        // empty map, and any other root gives a map one smaller.
        if (root !== newRoot) {
            map = if (newRoot == null) PersistentHashMap.EMPTY else PersistentHashMap(newRoot, map.size - 1)
        }
        val hasPrevious = pair.previous !== StringResolver.UNSET
        val hasNext = pair.next !== StringResolver.UNSET
        // Relinking works on the already shrunk map. For A<->B<->C, removing B sets A.next to C
        // and C.previous to A.
        if (hasPrevious) {
            val previousKey = pair.previous as E
            val previousPair = map[previousKey]!!
            map = map.put(previousKey, LinkedPair(previousPair.previous, pair.next))
        }
        if (hasNext) {
            val nextKey = pair.next as E
            val nextPair = map[nextKey]!!
            map = map.put(nextKey, LinkedPair(pair.previous, nextPair.next))
        }
        // An end moves only when the removed key was that end; removing the only element leaves
        // both ends UNSET.
        val fk = if (!hasPrevious) pair.next else firstKey
        val lk = if (!hasNext) pair.previous else lastKey
        return PersistentHashSet(fk, lk, map)
    }

    override fun add(element: @UnsafeVariance E): PersistentHashSet<E> {
        var map = map
        if (map.containsKey(element)) return this
        // The first element has no neighbours and becomes both first and last.
        if (isEmpty()) {
            map = map.put(element, LinkedPair())
            return PersistentHashSet(element, element, map)
        }
        // The old tail's next becomes the new element, and the new element gets previous set to
        // the old tail and next left UNSET.
        val pair = map[lastKey as E]!!
        map = map.put(lastKey as E, LinkedPair(pair.previous, element))
            .put(element, LinkedPair(lastKey))
        return PersistentHashSet(firstKey, element, map)
    }

    companion object {
        val EMPTY = PersistentHashSet<Any?>(
            StringResolver.UNSET, StringResolver.UNSET,
            PersistentHashMap.EMPTY
        )
    }
}
