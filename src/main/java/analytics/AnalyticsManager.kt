package analytics

import androidx.compose.animation.core.d0_2

/** Named events sent to the app's analytics with no category, action or label. */
class AnalyticsManager {
    fun trackEvent(eventName: String) {
        d0_2.R(eventName, null, null, null, 0)
    }

    companion object {
        @JvmField
        val instance = AnalyticsManager()
    }
}
