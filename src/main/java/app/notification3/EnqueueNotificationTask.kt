package app.notification3

import app.model.Notification2

class EnqueueNotificationTask (
    val owner: HandlerNotificationManager,
    val notification: Notification2,
    val tooltip: Boolean
) : Runnable {
    /**
     * Passes the tooltip flag through unchanged.
     */
    override fun run() {
        this.owner.manager.addNotification(this.notification, this.tooltip)
    }
}
