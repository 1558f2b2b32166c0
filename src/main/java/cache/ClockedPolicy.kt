package cache

import io.reactivex.Maybe

/** A write-through cache: a value goes to store, then stays in memory; clock dates its records. */
class ClockedPolicy(val store: Store, val clock: Clock) {
    var cached: CacheKey? = null

    /** The value kept in memory, if any. */
    fun a(): Maybe<CacheKey> = cached?.let { Maybe.just(it) } ?: Maybe.empty()

    /** A new record, dated now, with no events counted yet. */
    fun b(): CacheRecord = Record(clock.now())

    private class Record(private val at: Long) : CacheRecord {
        override fun savedAt(): Long = at

        override fun version(): Int = 0
    }

    fun interface Store {
        fun write(key: CacheKey)
    }

    fun interface Clock {
        fun now(): Long
    }
}
