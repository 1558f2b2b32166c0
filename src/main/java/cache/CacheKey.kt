package cache

/** The value a ClockedPolicy writes to its store and keeps in memory. */
interface CacheKey
