package app.notifications

/** The push notification model, under the name the push service and UI listeners use. */
typealias Notification2 = app.model.Notification2
