/*
 * Runs one timed speed test: it creates the session, schedules ProgressTimerTask, then downloads
 * the test file over HTTPS until the manager flags say stop. Byte counts and read time build up in
 * the shared TransferState, which the timer task reads to compute speed and to end the test by
 * setting cancelled and calling StopCallback. Any exception ends the test, clears the flags and
 * reports onError.
 */
package com.alsabex.selfcare.core.controller.network

import logging.AppLogger
import com.alsabex.selfcare.core.controller.network.DownloadManager.DownloadListener
import com.alsabex.selfcare.core.controller.network.DownloadManager.DownloadSession
import com.alsabex.selfcare.core.controller.network.DownloadManager.StopCallback
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.Timer
import okhttp3.HttpUrl

class DownloadRunnable constructor(private val manager: DownloadManager,
                                   private val state: DefaultTransferState,
                                   private val listener: DownloadListener?,
                                   private val file: File) : Runnable {

    override fun run() {
        val stopCallback = StopCallback(manager)
        manager.session = DownloadSession(state, listener, stopCallback)

        listener?.onStart()

        val session: DownloadSession = manager.session!!
        session.timer = Timer()
        session.progressTask = ProgressTimerTask(session)
        val timer: Timer = session.timer!!
        // First tick after 45 ms, then one every 15 ms on the Timer's own thread.
        timer.schedule(session.progressTask, 15L * 3, 15L)

        // If the file ends before the timer declares the test over, the download starts again;
        // state is not reset, so the totals keep growing across repeats.
        while (manager.running && !manager.stopped) {

            AppLogger.tag("NetworkManager").info("Download started")

            val fullUrl = HttpUrl.Builder()
                .scheme("https")
                .host(DownloadManager.baseUrl)
                .addPathSegments("10MB")
                .build()
                .toString()
            var httpConnection: HttpURLConnection? = null
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                AppLogger.info("Generated URL: $fullUrl")

                val connection: URLConnection = URLConnectionInstrumentation.openConnection(URL(fullUrl).openConnection())

                httpConnection = connection as HttpURLConnection
                httpConnection.requestMethod = "GET"
                httpConnection.connect()

                inputStream = httpConnection.inputStream
                // FileOutputStream truncates the file, so each repeat overwrites the previous
                // copy.
                outputStream = FileOutputStream(file.path)
                val data = ByteArray(1024)
                var read: Int
                // Timing starts after connect, so connection setup is left out of elapsedMillis
                // and only time spent in reads and writes counts.
                var sampleStartInMillis = System.currentTimeMillis()
                while (true) {
                    read = inputStream.read(data)
                    // cancelled is set by ProgressTimerTask once elapsedMillis reaches 8000.
                    if (read == -1 || state.cancelled)
                        break

                    outputStream.write(data, 0, read)
                    val sampleEndInMillis: Long = System.currentTimeMillis()

                    state.bytesRead += read.toFloat()
                    state.elapsedMillis += sampleEndInMillis - sampleStartInMillis
                    sampleStartInMillis = System.currentTimeMillis()
                }
                outputStream.flush()
                outputStream.close()
                inputStream.close()

            } catch (e: Exception) {
                AppLogger.error(e)
                try { outputStream?.close() } catch (ignored: Exception) { }
                try { inputStream?.close() } catch (ignored: Exception) { }
                httpConnection?.disconnect()
                val errorCode: String? = e.message

                // Clearing both flags ends the outer loop and lets start run again.
                manager.stopped = true
                manager.running = false

                manager.session?.cancelTimer()

                state.cancelled = true
                // onError is reported whether or not the exception has a message.
                if (listener != null) {
                    listener.onError()
                }
            }
        }

        // Stops the timer on normal exit too; cancelTimer does nothing if the timer is already
        // gone.
        manager.session!!.cancelTimer()
    }
}
