/*
 * Loads the help list saved in the app's help.ser file and wraps it in an Observable that emits it
 * once. The file's existence is checked while synchronized on the config object. The read itself
 * runs under that object's write lock, so other code taking the same lock waits until it finishes.
 * A missing file or any read error yields an empty list rather than an error.
 */
package com.alsabex.selfcare.help

import com.alsabex.selfcare.model.HelpSectionItems
import logging.AppLogger
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream
import java.io.Serializable
import java.nio.channels.FileChannel
import java.util.concurrent.Callable
import io.reactivex.Observable

class HelpCacheLoader(private val viewModel: HelpViewModel) : Callable<Observable<List<HelpSectionItems>>> {
    @Throws(Exception::class)
    override fun call(): Observable<List<HelpSectionItems>> {
        val png = viewModel.repository.config
        val fileExists = synchronized(png) {
            File(png.application.filesDir.absolutePath + "/" + "help.ser").exists()
        }
        var cached: Any? = null
        if (fileExists) {
            png.readWriteLock.writeLock().lock()
            var fis: FileInputStream? = null
            var channel: FileChannel? = null
            var ois: ObjectInputStream? = null
            try {
                fis = png.application.openFileInput("help.ser")
                channel = fis.channel
                // The result of the shared file lock is not kept; if the lock is granted, it is
                // released when the channel closes.
                channel.tryLock(0L, Long.MAX_VALUE, true)
                ois = ObjectInputStream(fis)
                val o = ois.readObject()
                // Only a Serializable result is kept as the cache.
                if (o is Serializable) {
                    cached = o
                }
            } catch (exception: Exception) {
                AppLogger.log("Exception while trying to serialize $exception")
            } finally {
                png.readWriteLock.writeLock().unlock()
                fis?.close()
                channel?.close()
                ois?.close()
            }
        }
        // A stored object that is not an ArrayList makes this cast throw out of call. Element
        // types are not checked, so wrong elements fail only when they are used.
        val list = cached as ArrayList<*>?
        @Suppress("UNCHECKED_CAST")
        return Observable.just((list?.toList() ?: emptyList<Any>()) as List<HelpSectionItems>)
    }


}
