/*
 * Callback contract that receives one Analytics object per onAnalytics call.
 */
package app.analytics3

import com.alsabex.instrumentation.clevertap.model.Analytics

interface AnalyticsListener {
  fun onAnalytics(analytics: Analytics)
}
