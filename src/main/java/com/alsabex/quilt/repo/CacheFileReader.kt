/*
 * Parses a cache file from an okio source into a CacheEntry, reading fields in a fixed order. It
 * reads a short header marker, then a short format version, then timestamp, maxAge, keyHash and
 * size as longs, and finally size payload bytes. A read failure or a wrong marker throws
 * GeneralCacheException.
 */
package com.alsabex.quilt.repo

import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import cachestore.CacheEntry
import com.alsabex.cache.exceptions.CacheOutdatedException
import com.alsabex.cache.exceptions.GeneralCacheException
import java.io.IOException
import java.util.Date
import okio.BufferedSource

object CacheFileReader : (BufferedSource) -> CacheEntry {

    override fun invoke(source: BufferedSource): CacheEntry {
        // The entry's decoder is set here; CacheResponseDecoder later uses it to decode the
        // payload.
        val entry = CacheEntry(DialogAndCacheHelpers())
        try {
            // cache file header marker
            if (-16383 != source.readShort().toInt()) {
                throw IOException("not a valid cache file")
            }
        } catch (exception: IOException) {
            throw GeneralCacheException(exception)
        }
        try {
            // cache file format version
            if (1 != source.readShort().toInt()) {
                throw CacheOutdatedException()
            }
        } catch (exception: IOException) {
            // Only a message is kept here, and the underlying IOException is not attached.
            throw GeneralCacheException("unable to read file version info")
        }
        try {
            entry.timestamp = source.readLong()
            entry.maxAge = source.readLong()
            entry.keyHash = source.readLong()
            //validate maxAge
            if (entry.maxAge > 0L && Date().time - entry.timestamp >= entry.maxAge) {
                throw CacheOutdatedException()
            }
            entry.size = source.readLong()
            // If the source holds fewer than size bytes, okio throws EOFException, which is
            // wrapped below.
            entry.payload = source.readByteArray(entry.size)
        } catch (exception: IOException) {
            throw GeneralCacheException(exception)
        }
        return entry
    }

}
