/*
 * Shows one card through SphereCardView. Binding only sets the card and hides the view's action
 * button. The callback is never used, so this row reports nothing.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.widget.SphereCardView

class CardOption(val card: Card) : AccountOption(Type.CARD) {

    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view),
        AccountOptionBinder {
        val container = view

        override fun bind(
            accountOption: AccountOption,
            callback: (Option, Bundle, position: Int?) -> Unit
        ) {

            // Fails with ClassCastException unless the row is a CardOption.
            val accountCard = accountOption as CardOption
            // The card view is looked up on every bind rather than kept in a field.
            container.findViewById<SphereCardView>(R.id.vCard).run {
                setCard(accountCard.card)
                // The row has no actions, so the card's own button is hidden.
                actionButton.visibility = View.GONE
            }
        }
    }
}
