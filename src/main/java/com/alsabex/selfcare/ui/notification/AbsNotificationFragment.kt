/*
 * Shared base for notification screens: it names the screen, handles links tapped in the
 * full-image dialog, and sends notification analytics. onAttach keeps the host as the navigator
 * when it is a NavigationHost, and both onLinkClick and subclasses pass that navigator to
 * DeeplinkParser. trackAnalytics maps each AnalyticsType to its events, and viewedNotificationIds
 * lets a subclass report each viewed notification once. onViewCreated logs one list-viewed event
 * that depends on how the screen was opened.
 */
package com.alsabex.selfcare.ui.notification

import analytics2.Analytics
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.compose.animation.core.AnalyticsHelpers
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.notification.NotificationModel
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.dialog.FullImageDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import logging.AppLogger
import org.koin.android.ext.android.inject
import app.userprefs.CredentialsPreferences

abstract class AbsNotificationFragment : BaseFragment(), FullImageDialog.FullImageLinkHandler {

    enum class AnalyticsType {
        BOOST, CLICKED, VIEWED
    }

    /**
     * Held by the fragment instance rather than its view, so ids stay recorded when the view is
     * rebuilt; nothing here clears them.
     */
    val viewedNotificationIds = mutableSetOf<String>()

    /**
     * Does nothing when detached or when link is null or empty; deeplinkManager may still be null
     * at this point.
     */
    final override fun onLinkClick(link: String?, title: String?) {
        if (isAdded && !TextUtils.isEmpty(link)) {
            DeeplinkParser.handleDeeplink(context, deeplinkManager, link, null)
        }
    }

    final override fun getScreenName(): String {
        return "Notifications"
    }

    final override fun getToolbarTitle(): String {
        return getString(R.string.screen_notification_details)
    }

    fun trackAnalytics(notif: NotificationModel, type: AnalyticsType) {
        when (type) {
            // Logs the tap and also reports a click under the boost dialog's title text, not under
            // the notification's title.
            AnalyticsType.BOOST -> {
                AnalyticsHelpers.logEvent(
                        "notificationItemTapped",
                        "Notification",
                        "Boost",
                        notif.title,
                        0
                )

                Analytics.instance.trackNotificationClicked(getString(R.string.boost_dialog_title))
            }
            // One tap can log zero, one or two events: an image logs Image Dialog, a link logs
            // Deeplink, and a notification with both logs both.
            AnalyticsType.CLICKED -> {
                if (notif.imageUrl != null) {
                    AnalyticsHelpers.logEvent(
                            "notificationItemTapped",
                            "Notification",
                            "Image Dialog",
                            notif.title,
                            0
                    )
                }

                val deeplink = notif.link
                if (deeplink != null) {
                    AnalyticsHelpers.logEvent(
                            "notificationItemTapped",
                            "Notification",
                            "Deeplink",
                            deeplink,
                            0
                    )
                }
            }
            AnalyticsType.VIEWED -> {
                val title = notif.title
                AppLogger.tag("AnalyticsManagerCommon").debug("trackNotificationViewedEvent: $title")
                AnalyticsHelpers.logEvent("notificationEvents", "Notification", "Viewed", title, 0)
            }
        }
    }

    private val credentialsPreferences: CredentialsPreferences by inject()
    var deeplinkManager: DeeplinkManager.NavigationHost? = null

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // The navigator is kept only if the host implements NavigationHost. Otherwise null is
        // passed to handleDeeplink.
        deeplinkManager = if (context is DeeplinkManager.NavigationHost) context else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // **** ANALYTICS ****
        if (!isAdded) {
            return
        }

        // No arguments at all counts as a default open, while arguments without NAVIGATION_SOURCE
        // log nothing.
        val bundle = arguments

        if (bundle == null) {
            AnalyticsHelpers.logEvent(
                    "notificationListViewed",
                    "Notification",
                    "Default",
                    "",
                    0
            )
            return
        }

        val source = bundle.getString("NAVIGATION_SOURCE", null)

        if (source == null) {
            return
        }

        // Only these two sources are logged, and any other value logs nothing. The dialog case
        // carries the title argument, or an empty string when it is absent.
        when (source) {
            "Notification Dialog" -> AnalyticsHelpers.logEvent(
                    "notificationListViewed",
                    "Notification",
                    "Notification Dialog",
                    bundle.getString("title", ""),
                    0
            )
            "Deeplink" -> AnalyticsHelpers.logEvent(
                    "notificationListViewed",
                    "Notification",
                    "Deeplink",
                    "",
                    0
            )
        }
    }
}
