/*
 * Holds one click-stream entry for Gson: an activity and a creation timestamp in epoch
 * milliseconds.
 */
package com.alsabex.instrumentation.service.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.telemetry.StreamActivity

@Keep
data class ClickStreamInfo(
    @SerializedName("timestamp") var timestamp: Long = System.currentTimeMillis(),
    @SerializedName("activity") var activity: StreamActivity,
)
