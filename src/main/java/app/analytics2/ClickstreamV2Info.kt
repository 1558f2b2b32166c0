package app.analytics2

import hm.b_2

/**
 * timestamp defaults to the creation time in epoch milliseconds.
 */
data class ClickstreamV2Info(
    @b_2("timestamp")
    private val timestamp: Long = System.currentTimeMillis(),
    @b_2("event")
    val event: Map<String, Any?>? = null,
) {
    override fun toString(): String {
        return "ClickstreamV2Info(timestamp=$timestamp, event=$event)"
    }
}
