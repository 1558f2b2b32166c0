package com.alsabex.selfcare.v2.badges

import com.alsabex.api.model.common.Action
import app.listeners.DiscoverDialogFragment

/**
 * Dialog arguments for badge details. The index is fixed at -1 for every instance.
 */
class BadgeDetails : DiscoverDialogFragment.DiscoverDialogArgs() {
    override val index: Int = -1
    var title2: CharSequence? = null
    var subtitle: String? = null
    var action: Action? = null
    var tag: String? = null
}
