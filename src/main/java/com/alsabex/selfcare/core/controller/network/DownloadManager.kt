/*
 * Starts a speed-test download on a new thread, saving it to a fixed file under the app files
 * directory. running and stopped are flags shared with DownloadRunnable and StopCallback, and
 * start does nothing while running is true. DownloadSession carries the timer, tick count and last
 * speed that ProgressTimerTask updates.
 */
package com.alsabex.selfcare.core.controller.network

import app.config.AppConfig
import com.alsabex.selfcare.AmApplication
import java.io.File
import java.util.Timer

class DownloadManager {

    companion object {
        /**
         * Resolved from Koin once, when the class is first initialized, so Koin must already be
         * started by then.
         */
        val baseUrl: String = org.koin.java.KoinJavaComponent.inject<AppConfig>(AppConfig::class.java).value.speedTestHost
    }

    var running = false
    var stopped = false

    var session: DownloadSession? = null


    fun start(listener: DownloadListener?) {
        // A second call during a test is ignored; the flags set here are cleared again by
        // StopCallback or by the error path in DownloadRunnable.
        if (running)
            return
        running = true
        stopped = false

        val directory: File = AmApplication.instance.filesDir

        val dirPath = File(directory, "/Circles")
        if (!dirPath.exists()) {
            dirPath.mkdirs()
        }

        val filePath = File(dirPath, "/10MB")

        val state: DefaultTransferState = DefaultTransferState()
        val runnable: Runnable = DownloadRunnable(this, state, listener, filePath)
        val thread: Thread = Thread(runnable)
        thread.start()
    }

    class DownloadSession constructor(val state: TransferState,
                                      val listener: DownloadListener?,
                                      val stopCallback: CompletionListener) {
        var timer: Timer? = null
        var tick = 0
        var speed = 0f
        lateinit var progressTask: ProgressTimerTask

        fun cancelTimer() {
            timer?.let {
                it.cancel()
                timer = null
            }
        }
    }

    interface CompletionListener {
        fun onFinish()
    }

    class StopCallback constructor(private val manager: DownloadManager) : CompletionListener {
        override fun onFinish() {
            manager.stopped = true
            manager.running = false
        }
    }

    interface DownloadListener {
        fun onStart()
        fun onSpeedUpdate(networkSpeed: Float)
        fun onError()
        fun onFinished(networkSpeed: Float)
    }
}
