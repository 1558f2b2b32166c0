package app.analytics.poll

/** The one value as a list, as the event's identifier hierarchy. */
fun <T> T.asListSafely(): List<T> = listOf(this)

/** The one pair as a map, as the event's action data. */
fun <K, V> Pair<K, V>.asMapSafely(): Map<K, V> = mapOf(this)
