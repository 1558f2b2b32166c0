package analytics

import com.alsabex.instrumentation.clevertap.model.Analytics

/** A server model that carries the analytics event to send when it is shown. */
interface AnalyticsProvider {
    fun provideAnalytics(): Analytics?
}
