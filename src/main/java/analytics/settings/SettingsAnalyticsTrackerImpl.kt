/*
 * Reports settings screen interactions to analytics. Each click method sends one widget event tied
 * to the settings page resource, and the click methods differ only in widget id. Both toggle
 * methods first write a tagged debug log line and a categorized event through AnalyticsHelpers,
 * then send the widget event. The view-load method alone goes through InstrumentationLogger, as a
 * resource event with no widget id.
 */
package analytics.settings

import androidx.compose.animation.core.AnalyticsHelpers
import analytics.AnalyticsLogger
import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import logging.AppLogger

class SettingsAnalyticsTrackerImpl : SettingsAnalyticsTracker {

    override fun trackWidgetClicked() {
        AnalyticsLogger.logWidgetEvent(
            R.string.sts_settings_page,
            R.string.sts_about_widget_id,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
    }

    /**
     * The enabled flag picks both the event label and the widget id, so on and off are reported as
     * two distinct widgets; e.g. enabled = false sends "Roaming Info Toggled Off" and
     * sts_roaming_disable.
     */
    override fun trackRoamingToggled(enabled: Boolean) {
        AppLogger.tag("AnalyticsManagerCommon").log("trackShowRoamingInfoToggled")
        AnalyticsHelpers.logEvent(
            "showRoamingInfoToggled",
            "Settings",
            if (enabled) "Roaming Info Toggled On" else "Roaming Info Toggled Off",
            "Roaming Info",
            0
        )
        AnalyticsLogger.logWidgetEvent(
            R.string.sts_settings_page,
            if (enabled) R.string.sts_roaming_enable else R.string.sts_roaming_disable,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
    }


    override fun trackSecurityOptionsClicked() {
        AnalyticsLogger.logWidgetEvent(
            R.string.sts_settings_page,
            R.string.sts_security_options_widget_id,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
    }

    /**
     * Takes no state argument, so every call reports the same off label and the
     * sts_analytics_disable widget.
     */
    override fun trackAnalyticsToggled() {
        AppLogger.tag("AnalyticsManagerCommon").log("trackSendAnalyticsDataToggled")
        AnalyticsHelpers.logEvent(
            "sendAnalyticsDataToggled",
            "Settings",
            "Send Analytics Data Toggled Off",
            "Send Analytics Data",
            0
        )
        AnalyticsLogger.logWidgetEvent(
            R.string.sts_settings_page,
            R.string.sts_analytics_disable,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
    }

    /**
     * Fires a viewLoaded action for the page rather than a click, with both trailing values null.
     */
    override fun trackSettingsViewLoaded() {
        InstrumentationLogger.logResourceEvent(
            R.string.sts_settings_page,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null
        )
    }

    override fun trackRatesClicked() {
        AnalyticsLogger.logWidgetEvent(
            R.string.sts_settings_page,
            R.string.sts_rates_widget_id,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
    }

}
