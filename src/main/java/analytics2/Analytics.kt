/*
 * Each AnalyticsImpl track method writes a debug line through AppLogger under the
 * "AnalyticsManagerCommon" tag, except trackPollingGame and trackDashboardLoaded, and then sends
 * an event name, category, action and label to AnalyticsHelpers. Callers reach one shared
 * AnalyticsImpl through Analytics.instance. setFirstRegister skips AnalyticsImpl and writes a
 * Firebase user property directly.
 */
package analytics2

import androidx.compose.animation.core.AnalyticsHelpers
import logging.AppLogger

interface Analytics {

    /**
     * Each track method passes four values and a final 0 to AnalyticsHelpers.logEvent.
     */
    class AnalyticsImpl: Analytics {
        val common = NoOpAnalytics()

        companion object {
            // DEFAULT is the shared instance that Analytics.instance exposes.
            val DEFAULT: AnalyticsImpl = AnalyticsImpl()
        }

        fun trackAppUpdateDialog(source: String?, accept: Boolean) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackAppUpdateDialog")
            // accept picks the action text: true gives "App Update Accepted" and false gives "App
            // Update Rejected", and source goes in the label slot.
            AnalyticsHelpers.logEvent("appUpdateAvailable", "App Update", if (accept) "App Update Accepted" else "App Update Rejected", source, 0)
        }

        fun trackFaqArticleClicked(name: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackFAQArticleClicked: name=$name")
            AnalyticsHelpers.logEvent("helpFAQArticleClicked", "Help", "Help FAQ Article Clicked", name, 0)
        }

        fun trackFaqCategoryClicked(name: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackFAQCategoryClicked: name=$name")
            AnalyticsHelpers.logEvent("helpFAQCategoryClicked", "Help", "Help FAQ Category Clicked", name, 0)
        }

        fun trackFAQSectionClicked(name: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackFAQSectionClicked: name=$name")
            AnalyticsHelpers.logEvent("helpFAQSectionClicked", "Help", "Help FAQ Section Clicked", name, 0)
        }

        fun trackHelpFaqItemViewed(name: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackHelpFaqItemView: name=$name")
            AnalyticsHelpers.logEvent("helpFAQItemViewed", "Help", "FAQ Item Viewed", name, 0)
        }

        fun trackLeaderboardSectionViewed(viewSectionName: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackLeaderboardSectionViewed")
            // The section name is sent as the action, and the label is an empty string rather than
            // null.
            AnalyticsHelpers.logEvent("leaderboardSectionViewed", "Leaderboard", viewSectionName, "", 0)
        }

        fun trackNotificationClicked(pushEvent: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackNotificationClickedEvent: $pushEvent")
            AnalyticsHelpers.logEvent("notificationEvents", "Notification", "Clicked", pushEvent, 0)
        }

        fun trackPollingGame(eventName: String?, pollName: String?) {
            // eventName is sent both as the event name and as the action, with pollName as the
            // label, and no log line is written.
            AnalyticsHelpers.logEvent(eventName, "Polling Game", eventName, pollName, 0)
        }

        fun trackDashboardLoaded(isFirstTime: Boolean?) {
            // A null isFirstTime throws NullPointerException from !!; true logs
            // onDashboardLoadedFirstTime and false logs onDashboardLoaded, each with null
            // category, action and label.
            if (isFirstTime!!) {
                AnalyticsHelpers.logEvent("onDashboardLoadedFirstTime", null, null, null, 0)
            } else {
                AnalyticsHelpers.logEvent("onDashboardLoaded", null, null, null, 0)
            }
        }

        fun trackUserUiEvent(eventName: String?, categoryName: String?, actionName: String?) {
            AppLogger.tag("AnalyticsManagerCommon")
                .log("trackUserUIEvents : eventName : $eventName, categoryName : $categoryName, actionName : $actionName")
            // The caller chooses the event, category and action, but the label is always an empty
            // string.
            AnalyticsHelpers.logEvent(eventName, categoryName, actionName, "", 0)
        }
    }

    companion object{
        val instance = AnalyticsImpl.DEFAULT

        /** Records whether this user has just registered, as a user property of the analytics. */
        @JvmStatic
        fun setFirstRegister(isFirstRegister: Boolean) {
            // When firebaseAnalytics is null the safe call skips the write, and the flag is stored
            // as the string "true" or "false".
            AnalyticsHelpers.firebaseAnalytics?.setUserProperty("first_register", isFirstRegister.toString())
        }
    }
}
