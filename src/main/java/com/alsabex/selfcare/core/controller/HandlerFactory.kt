/*
 * Hands out one lazily created background Handler per Type, each on its own started HandlerThread,
 * cached in a SparseArray keyed by the enum ordinal and reused for the rest of the process.
 */
package com.alsabex.selfcare.core.controller

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import logging.AppLogger

object HandlerFactory {

    private val handlers: SparseArray<LoggingHandler> = SparseArray(Type.values().size)

    fun obtainHandler(type: Type): Handler {
        // Fast lookup under the lock; on a miss the lookup is repeated inside the second lock so
        // two racing callers cannot both create a thread for one type.
        val handler: LoggingHandler? = synchronized(handlers) { handlers.get(type.ordinal) }
        return handler
            ?: synchronized(handlers) {
                handlers.get(type.ordinal)?.let { return it }
                val handlerThread: HandlerThread = HandlerThread("bus::thread::" + type.name)
                handlerThread.start()
                val newHandler = LoggingHandler(handlerThread.looper)
                handlers.put(type.ordinal, newHandler)
                newHandler
            }
    }


    class LoggingHandler constructor(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            AppLogger.debug("handleMsg: $msg")
            super.handleMessage(msg)
        }

        /**
         * Messages without a callback reach handleMessage from here, so they are logged twice.
         */
        override fun dispatchMessage(msg: Message) {
            AppLogger.debug("dispatchMsg: $msg")
            super.dispatchMessage(msg)
        }
    }


    enum class Type {
        COMMON,
        SYNC,
        DOWNLOAD
    }
}
