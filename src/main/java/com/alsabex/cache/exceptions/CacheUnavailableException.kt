/*
 * Cache error whose message names a file that does not exist.
 */
package com.alsabex.cache.exceptions

class CacheUnavailableException(filename: String) : GeneralCacheException("cache: $filename does not exist")
