package com.alsabex.selfcare.v2.badges

import app.listeners.DiscoverDialogFragment

/**
 * Dialog arguments for a badge label. The index is fixed at -1 for every instance.
 */
class BadgeLabel : DiscoverDialogFragment.DiscoverDialogArgs() {
    override val index: Int = -1
    var title3: CharSequence? = null
    var subtitle: String? = null
}
