package whatsnew

/** The main screen's name for the "whats_new" preference store. */
typealias WhatsNewRepository = app.whatsnew.WhatsNewPreferences
