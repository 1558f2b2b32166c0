package androidx.emoji2.text

import app.notification3.HandlerNotificationManager

/**
 * The app's posted tasks, one per kind: kind 1 clears the pending notifications through the
 * manager that [HandlerNotificationManager] wraps. A kind without a task here is a caller error.
 */
class ClearNotificationsTask(private val kind: Int, private val owner: Any) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (owner as HandlerNotificationManager).manager.clear()
            else -> throw IllegalArgumentException("No task of kind $kind")
        }
    }
}
