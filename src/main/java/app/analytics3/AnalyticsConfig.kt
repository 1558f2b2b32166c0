package app.analytics3

import android.app.Application
import com.facebook.litho.z2_2

/**
 * Unlike the other configs, enableInstrumentation defaults to true; configKey starts null.
 */
class AnalyticsConfig(application: Application): z2_2(application) {
  var enableInstrumentation = true
  var configKey: String? = null
}
