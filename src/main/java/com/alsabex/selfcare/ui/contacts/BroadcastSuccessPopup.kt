/*
 * Fills a dashboard dialog Config with the broadcast success title and description and a single
 * positive button, all read from the fragment's resources, and is passed as a function to
 * DashboardDialogFragment.Builder.create when a broadcast finishes.
 */
package com.alsabex.selfcare.ui.contacts

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.quiltV2.view.DashboardDialogFragment.Builder.Config

internal class BroadcastSuccessPopup(
    private val fragment: ContactBroadcastFragment
) : (Config) -> Unit {

    override fun invoke(config: Config) {
        config.apply {
            title = fragment.resources.getString(R.string.contact_broadcast_success_title)
            message = fragment.resources.getString(R.string.contact_broadcast_success_desc)
            positiveAction = Action("broadcast_success_popup_closed")
            positiveText = fragment.resources.getString(R.string.lbl_got_it)
        }
    }
}
