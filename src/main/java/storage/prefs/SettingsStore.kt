package storage.prefs

/** The server settings store, under the name the update dialog reads it by. */
typealias SettingsStore = storage.StoragePrefs
