package app.listeners

import app.notifications.NotificationAction

/** Receives each notification that ObserverRegistry relays. */
interface NotificationListener {
    fun onNotification(action: NotificationAction)
}
