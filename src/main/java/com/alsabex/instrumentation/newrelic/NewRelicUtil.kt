/*
 * Builds attribute maps for analytics events and sends them to New Relic as breadcrumbs or
 * load-time custom events. The object holds shared state: context and instrumentationData must be
 * assigned before any record call, and disabled must be set to false or nothing is sent. Both
 * record methods go through buildAttributes. When it fails, buildAttributes returns an empty map,
 * and the record methods treat that empty map as a signal to skip sending.
 */
package com.alsabex.instrumentation.newrelic

import android.content.Context
import androidx.annotation.StringRes
import com.alsabex.selfcare.au.R
import com.newrelic.agent.android.NewRelic
import crash.CrashReporter
import logging.AppLogger
import app.profile.model.ProfileDelegate

object NewRelicUtil {
    lateinit var context: Context

    lateinit var instrumentationData: ProfileDelegate

    /**
     * Starts true, so every record call returns early until setup turns it off.
     */
    var disabled = true

    enum class NewRelicEventTypes {
        LOAD_TIME;

        val constName: String = "LoadTime"

    }

    fun userAttributes() = mapOf(
        "user_id" to instrumentationData.userId
    )

    /**
     * Entries are added in order: the caller's map, then description, durationInMillis and
     * user_id. A caller key such as "description" is therefore overwritten by the later put. A
     * null map adds nothing.
     */
    fun buildAttributes(
        @StringRes eventName: Int, map: Map<String, Any?>?, durationInMillis: Long? = null
    ): MutableMap<String, Any?> = try {
        var id = eventName
        if (id == 0) {
            AppLogger.tag(TAG).logMessage("Using Fallback in place of actual event description")
            id = R.string.fallback
        }
        mutableMapOf<String, Any?>().apply {
            context.getString(id).let {
                map?.let { this.putAll(it) }
                this["description"] = it
                durationInMillis?.let { this["durationInMillis"] = it }
                this.putAll(userAttributes())
            }
        }
    } catch (e: Exception) {
        e.localizedMessage?.run {
            CrashReporter.shared().log(this)
        }
        AppLogger.tag(TAG).logError(e)
        // An empty map here makes both record methods skip the send.
        mutableMapOf()
    }

    fun recordBreadcrumb(@StringRes name: Int, loc: String, map: Map<String, Any?>?) {
        if (disabled) return
        val attributes = buildAttributes(name, map)
        // Repeats the fallback choice from buildAttributes so the breadcrumb name matches its
        // description.
        val metricName = context.getString(if (name == 0) R.string.fallback else name)
        try {
            if (attributes.isNotEmpty()) NewRelic.recordBreadcrumb(metricName, attributes)
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }

    fun recordLoadTime(loc: String, durationInMillis: Long, @StringRes name: Int) {
        if (disabled) return
        val attributes = buildAttributes(name, null, durationInMillis)
        // Every load-time event shares the name "LoadTime". The screen is told apart only by the
        // description attribute.
        val metricName = NewRelicEventTypes.LOAD_TIME.constName
        try {
            if (attributes.isNotEmpty()) NewRelic.recordCustomEvent(metricName, attributes)
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }

    private const val TAG = "NewRelicUtil"
}
