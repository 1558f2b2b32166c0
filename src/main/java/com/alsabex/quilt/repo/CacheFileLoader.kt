package com.alsabex.quilt.repo

import cachestore.CacheEntry
import com.alsabex.cache.AtomicCacheWriter
import com.alsabex.cache.exceptions.CacheUnavailableException
import socket.Okio
import java.io.File

object CacheFileLoader : (String) -> CacheEntry {
    /**
     * A missing file fails here with CacheUnavailableException before any stream is opened.
     */
    override fun invoke(filename: String): CacheEntry {
        val storageLocation = File(
            AtomicCacheWriter.filesystem.dir,
            filename)
        if (!storageLocation.exists()) {
            throw CacheUnavailableException(filename)
        }
        return CacheFileReader(Okio.buffer(Okio.source(storageLocation)))
    }

}
