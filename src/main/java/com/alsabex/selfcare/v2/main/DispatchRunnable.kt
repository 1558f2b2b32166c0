/*
 * Runs one of two deferred actions chosen by kind. For a notification it opens what the
 * notification points at and records a click event when the title is non-blank. For a player error
 * it hands the error to every listener in the controller's registry.
 */
package com.alsabex.selfcare.v2.main

import analytics2.Analytics
import android.os.Bundle
import com.alsabex.selfcare.ui.dialog.FullImageDialog
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import app.model.PushNotification
import player.PlayerController

/**
 * kind selects the branch. 0 means owner is a LegacyDashboardActivity and argument is a
 * PushNotification. Any other value means a PlayerController and a PlayerError. A mismatched pair
 * throws ClassCastException.
 */
internal class DispatchRunnable(private val owner: Any,private val kind: Int,private val argument: Any,) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = owner as LegacyDashboardActivity
                val notification = argument as PushNotification
                // A finishing activity skips the UI step, but the click analytics below still run.
                if (!activity.isFinishing) {
                    val title = notification.title
                    val imagePath = notification.imageUrl
                    val linkPath = notification.linkPath
                    // An image takes priority: with a non-blank imageUrl the full-image dialog
                    // shows even when a link exists, and it receives the link so a tap can open
                    // it.
                    if (imagePath == null || imagePath.isBlank()) {
                        if (linkPath == null || linkPath.isBlank()) {
                            val arguments = Bundle().apply {
                                putString("NAVIGATION_SOURCE", "Notification Dialog")
                                putString("title", title)
                            }
                            // With neither image nor link, createFragmentWithArgs gets 2002 and
                            // true, plus the title and the navigation source.
                            activity.createFragmentWithArgs(2002, true, arguments)
                        } else {
                            activity.openLink(linkPath, null as Bundle?)
                        }
                    } else {
                        FullImageDialog(NotificationLinkCallback(activity, notification)).show(activity, imagePath, linkPath, title)
                    }
                }
                val path = notification.title
                if (path != null && !path.isBlank()) {
                    Analytics.instance.trackNotificationClicked(path)
                }
            }

            else -> {
                val controller = owner as PlayerController
                val error = argument as PlayerConstants.PlayerError
                val call = controller.registry
                // Each listener receives the registry's instance together with the error, in
                // getListeners order.
                for (listener in call.getListeners()) {
                    listener.onError(call.getInstance(), error)
                }
            }
        }
    }
}
