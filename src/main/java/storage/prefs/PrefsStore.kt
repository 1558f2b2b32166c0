package storage.prefs

/** The app's settings store, under the name the dashboard's injections give it. */
typealias PrefsStore = storage.StoragePrefs
