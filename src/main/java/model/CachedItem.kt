package model

/** A value that a cache.CachingRepository keeps in memory. */
interface CachedItem
