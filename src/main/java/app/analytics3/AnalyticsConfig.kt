package app.analytics3

import android.app.Application
import com.facebook.litho.z2_2

/**
 * Unlike the other configs, enabled defaults to true; clientId starts null.
 */
class AnalyticsConfig(application: Application): z2_2(application) {
  var enabled = true
  var clientId: String? = null
}
