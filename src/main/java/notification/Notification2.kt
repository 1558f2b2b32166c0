package notification

/** The push notification model, under the name the main screen uses. */
typealias Notification2 = app.model.Notification2
