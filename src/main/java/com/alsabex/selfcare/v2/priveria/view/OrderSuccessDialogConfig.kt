/*
 * Holds the arguments for the order success dialog. iconResId is always -1, the value the dialog
 * treats as having no image.
 */
package com.alsabex.selfcare.v2.priveria.view

import app.listeners.DiscoverDialogFragment
import com.alsabex.api.model.common.Action

class OrderSuccessDialogConfig : DiscoverDialogFragment.DiscoverDialogArgs() {
    val iconResId: Int = -1
    var message: CharSequence? = null
    var title4: String? = null
    var action: Action? = null
    var buttonText: String? = null
}
