package analytics2

import androidx.compose.animation.core.d0_2
import logging.AppLogger

interface Analytics2 {

    /**
     * Each track method passes four values and a final 0 to d0_2.R.
     */
    class AnalyticsImpl: Analytics2 {
        val common = NoOpAnalytics()

        companion object {
            // DEFAULT is the shared instance that Analytics2.instance exposes.
            val DEFAULT: AnalyticsImpl = AnalyticsImpl()
        }

        fun trackAppUpdateDialog(source: String?, accept: Boolean) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackAppUpdateDialog")
            // The third argument depends on accept, and source goes in the fourth.
            d0_2.R("appUpdateAvailable", "App Update", if (accept) "App Update Accepted" else "App Update Rejected", source, 0)
        }

        fun trackFaqArticleClicked(name: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackFAQArticleClicked: name=$name")
            d0_2.R("helpFAQArticleClicked", "Help", "Help FAQ Article Clicked", name, 0)
        }

        fun trackFaqCategoryClicked(name: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackFAQCategoryClicked: name=$name")
            d0_2.R("helpFAQCategoryClicked", "Help", "Help FAQ Category Clicked", name, 0)
        }

        fun trackFAQSectionClicked(name: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackFAQSectionClicked: name=$name")
            d0_2.R("helpFAQSectionClicked", "Help", "Help FAQ Section Clicked", name, 0)
        }

        fun trackHelpFaqItemViewed(name: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackHelpFaqItemView: name=$name")
            d0_2.R("helpFAQItemViewed", "Help", "FAQ Item Viewed", name, 0)
        }

        fun trackLeaderboardSectionViewed(viewSectionName: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackLeaderboardSectionViewed")
            // The section name goes in the third argument, with an empty string as the fourth.
            d0_2.R("leaderboardSectionViewed", "Leaderboard", viewSectionName, "", 0)
        }

        fun trackNotificationClicked(pushEvent: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackNotificationClickedEvent: $pushEvent")
            d0_2.R("notificationEvents", "Notification", "Clicked", pushEvent, 0)
        }

        fun trackPollingGame(eventName: String?, pollName: String?) {
            // eventName is passed as both the first and the third argument, and nothing is logged.
            d0_2.R(eventName, "Polling Game", eventName, pollName, 0)
        }

        fun trackDashboardLoaded(isFirstTime: Boolean?) {
            // A null isFirstTime throws NullPointerException here.
            if (isFirstTime!!) {
                // Only the first argument is set; the other three are null.
                d0_2.R("onDashboardLoadedFirstTime", null, null, null, 0)
            } else {
                d0_2.R("onDashboardLoaded", null, null, null, 0)
            }
        }

        fun trackUserUiEvent(eventName: String?, categoryName: String?, actionName: String?) {
            AppLogger.tag("AnalyticsManagerCommon")
                .log("trackUserUIEvents : eventName : $eventName, categoryName : $categoryName, actionName : $actionName")
            // The fourth argument is an empty string, not null.
            d0_2.R(eventName, categoryName, actionName, "", 0)
        }
    }

    companion object{
        val instance = AnalyticsImpl.DEFAULT

        /** Records whether this user has just registered, as a user property of the analytics. */
        @JvmStatic
        fun setFirstRegister(isFirstRegister: Boolean) {
            d0_2.c?.setUserProperty("first_register", isFirstRegister.toString())
        }
    }
}
