package analytics

import androidx.compose.animation.core.AnalyticsHelpers

/** Named events sent to the app's analytics with no category, action or label. */
class AnalyticsManager {
    fun trackEvent(eventName: String) {
        AnalyticsHelpers.logEvent(eventName, null, null, null, 0)
    }

    companion object {
        @JvmField
        val instance = AnalyticsManager()
    }
}
