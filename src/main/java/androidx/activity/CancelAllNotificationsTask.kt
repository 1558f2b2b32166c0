package androidx.activity

import app.notification3.HandlerNotificationManager

/**
 * The app's posted tasks, one per kind: kind 4 cancels every shown notification through the
 * manager that [HandlerNotificationManager] wraps. A kind without a task here is a caller error.
 */
class CancelAllNotificationsTask(private val kind: Int, private val owner: Any) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (owner as HandlerNotificationManager).manager.cancelAll()
            else -> throw IllegalArgumentException("No task of kind $kind")
        }
    }
}
