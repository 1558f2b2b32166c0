package cache

/** A cached value's write time and version, as a FreshnessPolicy checks them. */
interface CacheRecord {
    fun savedAt(): Long

    fun version(): Int
}
