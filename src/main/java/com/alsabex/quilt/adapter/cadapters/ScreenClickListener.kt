/*
 * Dispatches clicks on screen-level views by the integer type, casting target and data to the
 * classes each branch expects. The branches hand actions to a tile delegate or an optional
 * handler, page a banner list back by one item, unselect a contact, or report a dismissed pop-up
 * to a dialog's view model.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import app.actions.ActionHandler
import app.cards.IconTitleComponent
import app.cards.TitleOnlyActionComponent
import app.binding.NotificationBannerBinding
import adapter.DelegateViewHolder
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog

class ScreenClickListener(
    val target: Any?,
    val type: Int,
    val data: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {

            0 -> {
                (target as CreditCardTileDelegate)
                    .delegate.handleAction((data as IconTitleComponent).action)
            }

            1 -> {
                val layoutManager = target as LinearLayoutManager
                val holder = data as DelegateViewHolder.BindingHolder
                // Scrolls back one item: a first fully visible position of 3 scrolls to 2, while 0
                // or NO_POSITION (-1) does nothing.
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (position > 0) {
                    (holder.binding as NotificationBannerBinding)
                        .recycler
                        .smoothScrollToPosition(position - 1)
                }
            }

            2 -> {
                // target may be null here, and then the click does nothing; the second argument is
                // always null.
                val handler = target as ActionHandler?
                val component = data as TitleOnlyActionComponent
                handler?.handleAction(component.action, null)
            }

            3 -> {
                val fragment = target as ContactBroadcastFragment
                val contact = data as ContactViewable
                val adapter = fragment.adapter
                // Unselect the matching contact and notify the listener for each match
                for (entry in adapter.items) {
                    if (entry is ContactViewable && entry.id == contact.id) {
                        entry.isSelected = false
                        adapter.listener.onContactDeselected(contact)
                    }
                }
                // The whole list is redrawn even when no entry matched.
                adapter.notifyDataSetChanged()
            }

            else -> {
                (target as NpsStartDialog).viewModel.onPopUpDismissed((data as PopUpSection).type)
            }
        }
    }
}
