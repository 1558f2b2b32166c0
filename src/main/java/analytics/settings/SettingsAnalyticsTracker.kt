/*
 * Analytics events the settings screen reports: clicks, two toggles and the view loading.
 */
package analytics.settings

interface SettingsAnalyticsTracker {
    fun trackWidgetClicked()
    fun trackRoamingToggled(enabled: Boolean)
    fun trackSecurityOptionsClicked()
    fun trackAnalyticsToggled()
    fun trackSettingsViewLoaded()
    fun trackRatesClicked()
}
