package app.listeners

import app.model.PushNotification

/** Receives each notification that ObserverRegistry relays. */
interface NotificationListener {
    fun onNotification(action: PushNotification)
}
