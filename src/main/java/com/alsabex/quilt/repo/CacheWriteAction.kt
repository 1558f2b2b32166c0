/*
 * Takes the JSON form of a response, builds a CacheEntry in the layout that CacheFileReader
 * expects and writes it through AtomicCacheWriter. It returns the response it was constructed
 * with, not the JSON, so the stream keeps emitting data.
 */
package com.alsabex.quilt.repo

import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import cachestore.CacheEntry
import com.alsabex.cache.AtomicCacheWriter
import com.alsabex.cache.core.DataMode
import com.alsabex.quilt.repo.model.QuiltResponseV2
import java.nio.charset.Charset
import java.util.Date

/**
 * Writes the results of the network response out as a cache entry
 */
class CacheWriteAction(val path: String, val data: QuiltResponseV2) : (String) -> QuiltResponseV2 {
    override fun invoke(json: String): QuiltResponseV2 {
        val entry = CacheEntry()
        entry.keyHash = DataMode.Obfuscated.keyHash()
        entry.decoder = DialogAndCacheHelpers()
        // The bytes are encoded with the default charset, and size is their byte count, not the
        // string length.
        val bytes = json.toByteArray(Charset.defaultCharset())
        entry.size = bytes.size.toLong()
        entry.payload = bytes
        // CacheFileReader checks this write time against maxAge, which is never assigned here.
        entry.timestamp = Date().time
        AtomicCacheWriter.write(
            location = path,
            value = entry
        )
        return data
    }
}
