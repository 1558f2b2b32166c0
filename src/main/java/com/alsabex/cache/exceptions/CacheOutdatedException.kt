package com.alsabex.cache.exceptions

/**
 * Signals a cache file of another format version, or one older than its maxAge.
 */
class CacheOutdatedException : GeneralCacheException("cache is outdated")
