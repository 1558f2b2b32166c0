package app.listeners

/** The settings listeners of ObserverRegistry are profile listeners. */
typealias SettingsListener = app.callbacks.UserProfileListener
