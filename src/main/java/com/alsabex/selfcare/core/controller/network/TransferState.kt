/*
 * Totals written by the download thread and read by the timer thread.
 */
package com.alsabex.selfcare.core.controller.network

abstract class TransferState {

    @Volatile var bytesRead = 0f
    @Volatile var elapsedMillis: Long = 0
    @Volatile var cancelled = false

    abstract fun onTick()
}
