package com.alsabex.selfcare.v2.sphere.view.passport

import android.os.Bundle
import sphere.analytics.AnalyticsTracker
import ui.map.MapFragmentFactory

/** Opens a passport flow's result screen by id through the main screen's navigation. */
class PassportResultHost(private val host: MapFragmentFactory) {
    fun onResult(screenId: Int, addToBackStack: Boolean, args: Bundle) {
        host.createFragmentWithArgs(screenId, addToBackStack, args)
    }
}

/** The activation screen's confirm click, as the passport tracker logs it. */
class PassportActionTracker(private val tracker: AnalyticsTracker) {
    fun trackAction() = tracker.trackConfirmActivationClick()
}
