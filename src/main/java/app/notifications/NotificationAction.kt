package app.notifications

/** The notification that the notification listeners relay. */
typealias NotificationAction = app.model.PushNotification
