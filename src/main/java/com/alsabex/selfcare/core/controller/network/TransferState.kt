package com.alsabex.selfcare.core.controller.network

/**
 * The download thread writes these fields and ProgressTimerTask reads them on the timer thread.
 */
abstract class TransferState {

    var bytesRead = 0f
    var elapsedMillis: Long = 0
    var cancelled = false

    abstract fun onTick()
}
