/*
 * Walks a PersistentHashSet by following each LinkedPair's next link from the first key. The
 * number of elements already returned, not the link value, decides when iteration stops. A key
 * missing from the map is reported as a changed hash code.
 */
package app.persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

class PersistentHashSetIterator<E>(
    map: PersistentHashMap<E, LinkedPair>,
    private var nextKey: Any?,
) : Iterator<E> {

    private val map: Map<E, LinkedPair> = map

    private var index = 0

    override fun hasNext(): Boolean = index < map.size

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val key = nextKey as E
        index++
        val pair = map[key]
            ?: throw ConcurrentModificationException("Hash code of an element ($key) has changed after it was added to the persistent set.")
        nextKey = pair.next
        return key
    }
}
