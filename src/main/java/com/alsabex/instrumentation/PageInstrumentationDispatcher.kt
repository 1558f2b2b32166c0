/*
 * Collects click stream events in a disk-backed queue under the app's files directory and posts
 * them in batches through BeaconApi. All work arrives as messages to DispatchHandler, which runs
 * on its own background HandlerThread. The handler calls openQueue before every enqueue or flush
 * because payloadQueue is lateinit. Enqueue keeps at most 1000 entries by dropping the oldest and
 * triggers a flush once 5 or more are stored. A flush peeks every entry, sends them only when
 * there is a connected network and the profile is verified, and removes only the sent count after
 * a successful response.
 */
package com.alsabex.instrumentation

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import beacon.BeaconApi
import com.alsabex.instrumentation.service.model.ClickStreamInfo
import crash.CrashReporter
import logging.AppLogger
import app.profile.model.ProfileDelegate
import app.telemetry.AppDetails
import app.telemetry.DeviceDetails
import app.telemetry.InstrumentationData
import app.telemetry.UserDetails
import java.io.File
import java.io.IOException

class PageInstrumentationDispatcher(application: Application,
                                    val api: BeaconApi,
                                    userInfo: ProfileDelegate) {

    private val context: Context = application
    private val deviceInfo = userInfo
    val handler: PageInstrumentationDispatcher.DispatchHandler

    private val converter = ClickStreamInfoConverter()
    /**
     * This is assigned by openQueue. Touching it before the first openQueue call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var payloadQueue: FileObjectQueue<ClickStreamInfo>
    /**
     * Holds the number of head entries included in the last posted batch; these are the entries
     * removed after a successful response.
     */
    private var pendingCount: Int = 0

    init {
        val thread = HandlerThread(
            "PageInstrumentationDispatcher",
            Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()
        // Binding to the new thread's looper makes handleMessage, and so every queue and network
        // call it makes, run off the main thread.
        handler = DispatchHandler(thread.looper, this)
    }

    fun openQueue() {

        val queueDirectory = File(context.filesDir, "ci-instrument-disk-queue")
        if (!queueDirectory.exists()) {
            queueDirectory.mkdir()
        }
        val queueFile = File(queueDirectory, "queue-file")
        // Queue state lives in the file, so each new FileObjectQueue instance sees entries added
        // through earlier instances.
        payloadQueue = FileObjectQueue(QueueFile.Builder(queueFile).build(), converter)
    }

    fun getResourceString(stringRes: Int): String {
        return context.getString(stringRes)
    }

    fun enqueue(clickStreamInfo: ClickStreamInfo) {
        // The size is checked without a lock, then re-read under the lock so that only one oldest
        // entry is dropped per overflow. For example, at 1000 entries one is removed and the add
        // brings the count back to 1000. If the removal fails, the new event is discarded.
        if (payloadQueue.queueFile.elementCount >= MAX_QUEUE_SIZE) {
            synchronized(this) {
                // get latest size and verify over size property
                if (payloadQueue.queueFile.elementCount >= MAX_QUEUE_SIZE) {
                    AppLogger.info("Queue is at max capacity, removing oldest payload.")
                    // remove the oldest entry

                    try {
                        payloadQueue.queueFile.remove(1)
                    } catch (ex: IOException) {
                        AppLogger.error("Unable to remove oldest payload" + " from queue.")
                        return
                    }

                }
            }
        }

        try {
            payloadQueue.add(clickStreamInfo)
        } catch (ex: IOException) {
            AppLogger.error("Could not add payload $clickStreamInfo" +
                " to queue: $payloadQueue")
            return
        }

        val qSize = payloadQueue.queueFile.elementCount
        AppLogger.debug("Enqueued $clickStreamInfo payload. QSize=$qSize")
        // For example, the fifth stored entry starts a flush. If that flush sends nothing, entries
        // stay and every later enqueue tries to flush again.
        if (payloadQueue.queueFile.elementCount >= 5) {
            pendingCount = 0
            flushQueue()
        }
    }

    fun flushQueue() {

        var connectivityManager: ConnectivityManager? = null
        var noNetwork = true

        // The network is only queried for a non-empty queue. An empty queue leaves noNetwork true,
        // so the flush returns at once.
        if (payloadQueue.queueFile.elementCount > 0) {
            connectivityManager = context.getSystemService(
                android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            @Suppress("DEPRECATION") val nwStatus = connectivityManager?.activeNetworkInfo
            @Suppress("DEPRECATION")
            noNetwork = null == nwStatus || !nwStatus.isConnected
        }

        if (noNetwork) {
            return
        }

        // peek leaves the entries in the file, so anything that is not confirmed sent is retried
        // on a later flush.
        val payloadList: List<ClickStreamInfo> = payloadQueue.peek(payloadQueue.queueFile.elementCount)
        pendingCount = payloadList.size

        val deviceDetails = DeviceDetails(phoneNumber = deviceInfo.phoneNumber,
            deviceId = deviceInfo.email,
            deviceType = "AndroidApp")

        val userDetails = UserDetails(sessionId = deviceInfo.avatarUrl,
            userType = deviceInfo.userType)
        val appDetails = AppDetails(
            appName = deviceInfo.city,
            appVersion = deviceInfo.phone,
            appCountry = deviceInfo.postcode)

        val instrumentationData = InstrumentationData(clickStreamInfo = payloadList,
            deviceDetails = deviceDetails,
            userDetails = userDetails,
            appDetails = appDetails,
            messageId = deviceInfo.displayName,
            messageDigest = deviceInfo.address)

        // For an unverified profile nothing is posted and the queue is left as is.
        if (deviceInfo.isVerified()) {

            try {
                val response = api.postBatchLog(instrumentationData)
                AppLogger.info("Send API Request.")
                val classResponse = response.execute()
                if (classResponse.isSuccessful) {
                    AppLogger.info("API Request Successful.")
                    synchronized(this) {
                        // The queue is reopened and the head entries are removed under the same
                        // lock that enqueue uses, so the batch removal cannot interleave with the
                        // overflow removal. Entries added after the peek sit behind the removed
                        // ones and are kept.
                        openQueue()
                        if (pendingCount > 0) {
                            payloadQueue.queueFile.remove(pendingCount)
                        }
                    }
                } else {
                    // An unsuccessful response is only reported; the entries remain for the next
                    // flush.
                    CrashReporter.getInstance().log(InstrumentationAPIException(
                        "Error Response :" + classResponse).toString())
                    return
                }
            } catch (e: Exception) {
                // An IllegalStateException thrown while reporting is swallowed, so a failed send
                // never escapes flushQueue.
                try {
                    CrashReporter.getInstance().log(e.toString())
                    return
                } catch (e: IllegalStateException) {
                    return
                }
            }
        }
    }

    class DispatchHandler(looper: Looper,
                          pageInstrumentation: PageInstrumentationDispatcher,
                          // whether clickstream dispatch is enabled
                          private val enabled: () -> Boolean = { true })
        : Handler(looper) {

        private val pageInstrumentation = pageInstrumentation

        override fun handleMessage(msg: Message) {
            // The enabled check defaults to always true. When it returns false, the message is
            // dropped and nothing is queued or flushed.
            if (!enabled.invoke()) {
                AppLogger.warn("Clickstream not enabled, ignoring dispatch!")
                return
            }

            when (msg.what) {
                MSG_ENQUEUE -> {
                    var requst: ClickStreamInfo? = null
                    val objec = msg.obj
                    // A message whose obj is not a ClickStreamInfo is skipped, apart from the info
                    // log below.
                    if (objec is ClickStreamInfo) {
                        requst = objec
                    }
                    if (requst != null) {
                        try {
                            pageInstrumentation.openQueue()
                            pageInstrumentation.enqueue(requst)

                        } catch (ex: IOException) {
                            AppLogger.error(
                                "Error occured while opening the file " + ex.cause + ":" + ex.message)
                        } catch (ex: java.lang.Exception) {
                            AppLogger.error("Exception  " + ex.cause + ":" + ex.message)
                        }
                    }
                    AppLogger.info("Handler message to enqueue Request.")
                }

                MSG_FLUSH_QUEUE -> {
                    try {
                        pageInstrumentation.openQueue()
                        pageInstrumentation.flushQueue()
                    } catch (ex: IOException) {
                        AppLogger.error(
                            "Error occured while opening the file " + ex.cause + ":" + ex.message)
                    }
                }
                else -> throw AssertionError(
                    "Unknown dispatcher message: ${msg.what}")
            }
        }
    }

    companion object {
        /**
         * MAX_QUEUE_SIZE caps the number of stored entries, and the MSG values are the what codes
         * that handleMessage accepts.
         */
        private const val MAX_QUEUE_SIZE = 1000
        private const val MSG_ENQUEUE = 0
        private const val MSG_FLUSH_QUEUE = 1
    }
}
