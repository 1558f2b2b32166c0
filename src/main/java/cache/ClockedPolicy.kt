package cache

/** A write-through cache: a value goes to store, then stays in memory; clock dates its records. */
class ClockedPolicy(val store: Store, val clock: Clock) {
    var cached: CacheKey? = null

    fun interface Store {
        fun write(key: CacheKey)
    }

    fun interface Clock {
        fun now(): Long
    }
}
