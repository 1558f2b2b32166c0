/*
 * Runnable that, when run, passes one notification and its tooltip flag straight to the owner's
 * wrapped manager.
 */
package app.notification3

import app.model.PushNotification

class EnqueueNotificationTask (
    val owner: HandlerNotificationManager,
    val notification: PushNotification,
    val tooltip: Boolean
) : Runnable {
    override fun run() {
        this.owner.manager.addNotification(this.notification, this.tooltip)
    }
}
