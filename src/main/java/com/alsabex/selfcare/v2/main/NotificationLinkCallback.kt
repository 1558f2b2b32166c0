/*
 * Handles a link tap in a notification's full-image dialog. It opens the link in the dashboard,
 * writes a log line, and sends an analytics event carrying the notification title.
 */
package com.alsabex.selfcare.v2.main

import androidx.compose.animation.core.AnalyticsHelpers
import com.alsabex.selfcare.ui.dialog.FullImageDialog
import logging.AppLogger
import app.model.PushNotification

class NotificationLinkCallback(private val activity: LegacyDashboardActivity, private val notificationModel: PushNotification) : FullImageDialog.FullImageLinkHandler {
    override fun onLinkClick(linkPath: String?, imageUrl: String?) {
        // The link path is passed on as given, including null.
        activity.openLink(linkPath, null)
        val title = notificationModel.title
        AppLogger.tag("AnalyticsManagerCommon").log("trackNotificationLinkOpened")
        // Records the "notification link opened" analytics event
        AnalyticsHelpers.logEvent("notificationLinkOpened", "Notification", "Notification Link Opened", title, 0)
    }
}
