package analytics

import com.alsabex.instrumentation.clevertap.ClevertapUtils

/** The referral screens' CleverTap events, named by string resources. */
class ReferralTracker {
    fun trackEvent(properties: Map<String, Any?>?, eventName: Int) = ClevertapUtils.trackEvent(eventName, properties)
}
