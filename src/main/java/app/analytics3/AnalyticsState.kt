package app.analytics3

import android.app.Application
import com.facebook.litho.z2_2

/**
 * Both flags default to false and stay so until assigned.
 */
class AnalyticsState(application: Application): z2_2(application) {
    var enableClevertap = false
    var enableInstrumentation = false
}
