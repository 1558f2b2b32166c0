/*
 * Runnable that replays one show call, with its title, message, special flag, bundle and id, on
 * the owner's wrapped manager.
 */
package app.notification3

import android.os.Bundle

class ShowNotificationTask (
    val owner: HandlerNotificationManager,
    val title: String,
    val message: String,
    val special: Boolean,
    val bundle: Bundle?,
    val notificationId: Int
) : Runnable {
    override fun run() {
        this.owner.manager.show(this.title, this.message, this.special, this.bundle, this.notificationId)
    }
}
