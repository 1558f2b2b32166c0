package androidx.appcompat.widget

import app.dispatch2.HandlerQueueDispatcher

/**
 * The app's own merged task: kind selects what runs and what owner is. Kind 2 stops the queue of
 * a HandlerQueueDispatcher.
 */
class o1_2(private val kind: Int, private val owner: Any) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (owner as HandlerQueueDispatcher).delegate.stop()
        }
    }
}
