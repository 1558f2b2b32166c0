package app.plan

import com.google.gson.annotations.SerializedName

/** The time of the request, in epoch milliseconds. */
class TimestampRequest(@SerializedName("timestamp") val timestamp: Long)
