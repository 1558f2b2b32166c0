/*
 * Turns each analytics callback into a JSON body and posts it over HTTP in the background.
 * onAnalytics builds and serializes the payload on the caller's thread, and only the finished
 * string is handed to the worker. ClickstreamRequests supplies the client, the request builder and
 * the media type, and the tracker adds only the body.
 */
package app.clickstream

import android.app.Application
import app.analytics2.AppDetails
import app.analytics2.ClickstreamV2Info
import app.analytics2.DeviceDetails
import app.analytics2.InstrumentationPayload
import app.analytics2.InstrumentationRecord
import app.analytics2.UserDetails
import app.analytics2.Value
import app.analytics3.AnalyticsListener
import app.network.RequestInterceptor
import app.network3.DeviceIdentity
import app.profile.model.ProfileHeader
import clickstream.ClickstreamRequests
import com.alsabex.instrumentation.clevertap.model.Analytics
import com.google.gson.Gson
import logging.AppLogger
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Clickstream V2: posts each analytics event, with the device, session and app details, as one
 * record to the country's clickstream topic. Requests run one at a time off the main thread; a
 * failed post is logged and dropped.
 */
class ClickstreamTracker(
    private val application: Application,
    private val profileHeader: ProfileHeader,
    requestInterceptor: RequestInterceptor,
    loggingInterceptor: HttpLoggingInterceptor,
    private val enableLogging: Boolean,
    private val country: String,
    endpoint: String
) : AnalyticsListener {
    /**
     * Created once per tracker from the country, endpoint and interceptors, and its request
     * builder is reused for every post.
     */
    private val requests = ClickstreamRequests(country, endpoint, requestInterceptor, loggingInterceptor)
    private val gson = Gson()
    /**
     * With a single thread, posts are sent in the order the events were queued.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onAnalytics(analytics: Analytics) {
        // Each event is sent as a map with the keys evtName and evtData.
        val event = mapOf("evtName" to analytics.eventName, "evtData" to analytics.data)
        val value = Value(
            deviceDetails = DeviceDetails(deviceId = DeviceIdentity.getDeviceUuid(application)),
            userDetails = UserDetails(sessionId = profileHeader.avatarUrl),
            appDetails = AppDetails(appCountry = country, appVersion = "7.11.0-AU", appName = application.packageName),
            clickStreamInfo = listOf(ClickstreamV2Info(event = event))
        )
        val json = gson.toJson(InstrumentationPayload(records = listOf(InstrumentationRecord(value = value))))
        // When logging is enabled, the whole body is logged before it is queued.
        if (enableLogging) {
            AppLogger.tag(TAG).debug(json)
        }
        executor.execute {
            try {
                val request = requests.requestBuilder.post(json.toRequestBody(requests.mediaType)).build()
                // OkHttp returns HTTP error codes as responses rather than throwing them, so a
                // rejected post is closed quietly. Only failures that throw, such as network
                // errors, reach the catch.
                requests.client.newCall(request).execute().close()
            } catch (e: Exception) {
                AppLogger.tag(TAG).error("Clickstream post failed: ${e.message}")
            }
        }
    }

    private companion object {
        const val TAG = "ClickstreamV2"
    }
}
