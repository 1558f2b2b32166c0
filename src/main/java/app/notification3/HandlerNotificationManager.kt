/*
 * Each overridden controller call wraps its arguments in a task and hands it to runOnHandler; the
 * task later calls the unwrapped manager, since calling this object again would only queue another
 * task. Calls not overridden reach the manager through delegation.
 */
package app.notification3

import android.os.Bundle
import android.os.Handler
import app.model.PushNotification
import app.notification.NotificationController
import app.services.BaseNotificationHandler

/**
 * Runs the wrapped manager's notification calls on the given handler;
 * the flag setters and the pending list go to the manager directly.
 */
class HandlerNotificationManager (
    handler: Handler,
    manager: NotificationManagerImpl
) : BaseNotificationHandler(manager, handler), NotificationController by manager {

    /**
     * Kept as a public field so the tasks can reach the undecorated manager.
     */
    val manager: NotificationController = manager

    override fun show(title: String, msg: String, special: Boolean, bundle: Bundle?, id: Int) {
        runOnHandler(ShowNotificationTask(this, title, msg, special, bundle, id))
    }

    override fun showDialog(notification: PushNotification, closeListener: Runnable) {
        runOnHandler(DeferredAction(0, this, notification, closeListener))
    }

    override fun cancelAll() {
        runOnHandler(androidx.activity.CancelAllNotificationsTask(4, this))
    }

    override fun clear() {
        runOnHandler(androidx.emoji2.text.ClearNotificationsTask(1, this))
    }

    override fun addNotification(notification: PushNotification, tooltip: Boolean) {
        runOnHandler(EnqueueNotificationTask(this, notification, tooltip))
    }
}
