/*
 * Binds a fixed list of tutorial cards to card views for the horizontal pager in
 * TutorialDialogFragment, which also calls getCard to find the card at a scroll position.
 */
package com.alsabex.selfcare.v2.sphere.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.v2.sphere.service.model.TutorialCard

internal class TutorialCardAdapter(val cards: List<TutorialCard>) : RecyclerView.Adapter<TutorialCardViewHolder>() {

    override fun getItemCount() = cards.size

    override fun onBindViewHolder(holder: TutorialCardViewHolder, position: Int) {

        val card = cards[position]

        holder.titleView.text = card.title

        val message = card.message
        val hasMessage = !message.isNullOrBlank()
        if (hasMessage) {
            holder.messageView.text = card.message
        }
        // INVISIBLE rather than GONE keeps the message's space in the layout. A blank message also
        // leaves a recycled view's old text in place, but hidden.
        holder.messageView.visibility = if (hasMessage) View.VISIBLE else View.INVISIBLE

        val image = card.image.url
        GlideHelper.withView(holder.imageView)
                .load(image)
                .placeholder(R.drawable.ic_event_placeholder)
                .into(holder.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialCardViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.dialog_sphere_tutorial_card, parent, false)

        return TutorialCardViewHolder(view)
    }

    /**
     * Returns null for any out-of-range index, such as -1 when no item is fully visible, so
     * callers can pass a raw layout position.
     */
    internal fun getCard(index: Int): TutorialCard? {
        return if (index >= 0 && index < cards.size) {
            cards[index]
        } else {
            null
        }
    }
}
