package collections

/** Map building for the helpers that pass one pair. */
object StringResolver {
    @JvmStatic
    fun <K, V> ofPair(pair: Pair<K, V>): Map<K, V> = mapOf(pair)
}
