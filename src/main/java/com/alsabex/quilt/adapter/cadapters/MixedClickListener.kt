/*
 * Routes a click to one of three handlers based on an integer code. It casts target and data to
 * the types that code expects, so mismatched arguments throw ClassCastException on click.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.ui.referrals.SocialItem
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import com.alsabex.selfcare.v2.socials.ReferralSocialsAdapter

class MixedClickListener(val target: Any, val type: Int, val data: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val adapter = target as SecondaryDestructiveButtonAdapter
                // The action may be null and is passed to handleAction unchecked.
                val action = data as Action?
                adapter.delegate.handleAction(action)
            }
            1 -> {
                val dialog = target as NpsStartDialog
                val section = data as PopUpSection
                val viewModel = dialog.viewModel
                viewModel.showPopUp(section.type)
            }
            else -> {
                val adapter = target as ReferralSocialsAdapter
                val item = data as SocialItem
                adapter.onItemClick(item)
            }
        }
    }
}
