package com.alsabex.selfcare.v2.priveria.view

import app.listeners.DiscoverDialogFragment
import com.alsabex.api.model.common.Action

/**
 * The icon is fixed at -1. The other fields are vars left null for callers to fill in.
 */
class OrderSuccessDialogConfig : DiscoverDialogFragment.DiscoverDialogArgs() {
    override val iconResId: Int = -1
    override var message: CharSequence? = null
    override var title4: String? = null
    override var action: Action? = null
    override var buttonText: String? = null
}
