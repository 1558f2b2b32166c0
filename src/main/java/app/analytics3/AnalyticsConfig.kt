package app.analytics3

import android.app.Application
import com.facebook.litho.AnalyticsSettingsBase

/**
 * Unlike the other configs, enableInstrumentation defaults to true; configKey starts null.
 */
class AnalyticsConfig(application: Application): AnalyticsSettingsBase(application) {
  var enableInstrumentation = true
  var configKey: String? = null
}
