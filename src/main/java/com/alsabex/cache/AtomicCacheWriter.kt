/*
 * Writes a cache entry under the directory of filesystem by streaming it into a temporary file
 * there, then moving that file onto the target name. filesystem must be assigned before the first
 * write, or it throws.
 */
package com.alsabex.cache

import android.os.Build
import cache.CacheDir
import cache.DataWriter
import com.alsabex.cache.exceptions.GeneralCacheException
import socket.Platform
import java.io.File
import java.nio.file.StandardCopyOption

object AtomicCacheWriter {
    lateinit var filesystem: CacheDir

    @JvmStatic
    @Throws(GeneralCacheException::class)
    fun write(location: String, value: DataWriter) {
        val dir = filesystem.dir
        val temp = File.createTempFile("cache_", null, dir)
        val targetFile = File(dir, location)
        try {
            val stream = Platform.buffer(Platform.sink(temp))
            try {
                value.write(stream)
            } finally {
                stream.close()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                java.nio.file.Files.move(temp.toPath(), targetFile.toPath(), StandardCopyOption.ATOMIC_MOVE)
            } else {
                temp.renameTo(targetFile)
            }
        } finally {
            // After a successful move there is nothing left to delete; otherwise this discards the
            // leftover temporary file, whether writing or moving failed.
            temp.delete()
        }
    }
}
