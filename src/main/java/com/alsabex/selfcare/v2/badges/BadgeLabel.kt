package com.alsabex.selfcare.v2.badges

import app.listeners.DiscoverDialogFragment

/**
 * Dialog arguments for a badge label. The index is fixed at -1 for every instance.
 */
class BadgeLabel : DiscoverDialogFragment.DiscoverDialogArgs() {
    val index: Int = -1
    var title3: CharSequence? = null
    var message: CharSequence? = null
    var imageUrl: String? = null
    /** A drawable resource for the label; -1 shows none. */
    var image: Int = -1
    var subtitle: String? = null
}
