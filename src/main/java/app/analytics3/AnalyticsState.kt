/*
 * Holds two analytics switches, Clevertap and instrumentation, both starting disabled.
 */
package app.analytics3

import android.app.Application
import com.facebook.litho.AnalyticsSettingsBase

class AnalyticsState(application: Application): AnalyticsSettingsBase(application) {
    var enableClevertap = false
    var enableInstrumentation = false
}
