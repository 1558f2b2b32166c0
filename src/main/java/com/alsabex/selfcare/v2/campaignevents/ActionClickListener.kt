/*
 * Hands the current button's action to the fragment's action handler, and does nothing when either
 * is missing.
 */
package com.alsabex.selfcare.v2.campaignevents

import android.view.View

class ActionClickListener(private val fragment: CampaignEventsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.button.value?.action?.let { action ->
            fragment.actionHandler?.handleAction(action, null)
        }
    }
}
