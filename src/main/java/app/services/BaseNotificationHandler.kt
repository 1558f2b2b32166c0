package app.services

import android.os.Handler

/**
 * Base of the proxies that move calls on [target] to the thread of [handler]: each call is
 * wrapped in a Runnable and posted there.
 */
abstract class BaseNotificationHandler(val target: Any, private val handler: Handler) {

    fun post(task: Runnable) {
        handler.post(task)
    }

    fun runOnHandler(task: Runnable) {
        post(task)
    }
}
