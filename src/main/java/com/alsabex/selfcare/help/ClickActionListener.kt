/*
 * Routes a click to one of two handlers chosen by mode. Mode 0 sends the help item and the
 * contact-us holder's position to the HelpAdapter's onItemClick. Any other mode sends a
 * TapQuestButton action to the dialog's badges view model. Owner, item and holder are cast on each
 * click, so they must match the mode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.model.HelpSectionItems
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.LoyaltyProgress
import com.alsabex.selfcare.v2.badges.BadgesViewModel
import com.alsabex.selfcare.v2.badges.QuestInfoDialogFragment

// mode selects which of the two click handlers this listener performs
class ClickActionListener(private val mode: Int,
                          private val owner: Any,
                          private val item: Any,
                          private val holder: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            // The position is read when the click happens, not when the listener is made.
            0 ->
                (owner as HelpAdapter)
                    .onItemClick.invoke((item as HelpSectionItems), (holder as HelpAdapter.ContactUsViewHolder)
                .bindingAdapterPosition)
            else -> {
                (owner as QuestInfoDialogFragment).badgesViewModel.handleAction(
                    BadgesViewModel.BadgesAction.TapQuestButton(
                    (item as LoyaltyProgress.Data).challengeId, (holder as LoyaltyProgress.PopupButton).title, item.title))
            }
        }
    }
}
