package common

import whatsnew.WhatsNewRepository

/** The main screen's what's-new state, kept in the "whats_new" store. */
class WhatsNewController(val repository: WhatsNewRepository)
