/*
 * Pairs an event map with a millisecond timestamp. The timestamp defaults to the clock reading at
 * construction, not at sending.
 */
package app.analytics2

import com.google.gson.annotations.SerializedName

data class ClickstreamV2Info(
    @SerializedName("timestamp")
    private val timestamp: Long = System.currentTimeMillis(),
    @SerializedName("event")
    val event: Map<String, Any?>? = null,
) {
    override fun toString(): String {
        return "ClickstreamV2Info(timestamp=$timestamp, event=$event)"
    }
}
