/*
 * Wraps one push notification as a registry callback.
 */
package app.callbacks2

import app.listeners.NotificationListener
import app.model.PushNotification
import app.services.CallbackRegistry

/** Relays one notification to a notification listener. */
class NotificationDispatch(private val action: PushNotification) : CallbackRegistry.Callback {
    /**
     * Any listener that is not a NotificationListener throws ClassCastException here.
     */
    override fun invoke(listener: Any) {
        (listener as NotificationListener).onNotification(action)
    }
}
