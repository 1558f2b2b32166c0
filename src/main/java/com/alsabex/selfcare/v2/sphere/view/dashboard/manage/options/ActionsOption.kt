/*
 * Shows the lock, unlock and lost-card buttons for one card and reports taps as the matching
 * Option, with an empty Bundle and no position. Each bind resets which buttons are visible from
 * the card's status and type, so a recycled holder never keeps the previous card's layout.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.service.model.Card

class ActionsOption(val card: Card) : AccountOption(Type.ACTIONS) {

    class ActionsViewHolder(view: View) : RecyclerView.ViewHolder(view),
        AccountOptionBinder {
        val lockButton: View = view.findViewById(R.id.btnCardLock)
        val unlockButton: View = view.findViewById(R.id.btnCardUnlock)
        val lostCardButton: View = view.findViewById(R.id.btnLostCard)

        override fun bind(
            accountOption: AccountOption,
            callback: (Option, Bundle, position: Int?) -> Unit
        ) {
            // Fails with ClassCastException unless the row is an ActionsOption.
            val accountAction = accountOption as ActionsOption
            val card = accountAction.card
            // Listeners are set on every bind; the callback always gets a null position here.
            lockButton.setOnClickListener { callback(Option.LOCK_CARD, Bundle(), null) }
            unlockButton.setOnClickListener { callback(Option.UNLOCK_CARD, Bundle(), null) }
            lostCardButton.setOnClickListener { callback(Option.LOST_CARD, Bundle(), null) }
            // An ACTIVE card shows only lock. Any other status shows unlock, plus lost-card only
            // for a PHYSICAL card. For example, a locked virtual card shows just the unlock
            // button.
            when (card.status) {
                Card.Status.ACTIVE -> {
                    lockButton.visibility = View.VISIBLE
                    unlockButton.visibility = View.GONE
                    lostCardButton.visibility = View.GONE
                }
                else -> {
                    lockButton.visibility = View.GONE
                    unlockButton.visibility = View.VISIBLE
                    lostCardButton.visibility =
                        if (card.type == Card.Type.PHYSICAL) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
