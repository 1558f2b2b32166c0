/*
 * Runs one action chosen by kind: invoke a function, report the manager's last notification, set a
 * share sheet behavior's state, or execute a player controller's delegate. Each branch casts
 * target, so a target of the wrong class throws ClassCastException.
 */
package com.alsabex.quilt.utils

import androidx.compose.animation.core.AnalyticsHelpers
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import app.notification3.NotificationManagerImpl
import player.PlayerController

class ActionRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as Function0<*>).invoke()
            1 -> {
                val manager = target as NotificationManagerImpl
                // The listener is notified first of a shown notification; a null lastNotification logs an empty title.
                manager.lastNotification?.let { manager.receiver.onNotification(it) }
                // Re-read after the receiver call; the logged title comes from this second read.
                val notification = manager.lastNotification
                AnalyticsHelpers.logEvent(
                    "notificationDialogTapped",
                    "Notification",
                    "Notification Dialog",
                    notification?.title ?: "",
                    0
                )
            }
            // Nothing happens when behavior is null.
            2 -> (target as PollGameResultShareSheetManager).behavior?.setState(3)
            else -> run {
                (target as PlayerController).delegate.execute()
            }
        }

    }

}
