/*
 * Binds a LegendCard as a color swatch beside a title. createBinding resolves a MaterialCardView
 * icon and a TextView title into a LegendBinding, and bind colors the swatch and sets the title
 * text.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LegendBinding
import app.cards.LegendCard
import app.support.ViewFinder.findChildViewById
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import maintenance.MaintenanceRepository
import androidx.viewbinding.ViewBinding

class LegendDelegate(val delegate: MaintenanceRepository) : BindingDelegate() {

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.quilt_comp_legend

    override fun isForItem(item: Any): Boolean {
        return item is LegendCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {

        holder as DelegateViewHolder.BindingHolder
        item as LegendCard

        // Null data skips binding entirely, so a recycled row keeps its previous swatch color and
        // title.
        item.data?.let { data ->
            (holder.binding as LegendBinding).run {
                // The color string goes straight to Color.parseColor with no blank fallback, so an
                // empty or unparseable value throws IllegalArgumentException.
                icon.setCardBackgroundColor(Color.parseColor(data.color))
                title.setText(data.title)
            }
        }
    }

    override fun createBinding(view: View): ViewBinding {
        // The first child view that cannot be found ends the lookup with its id
        val missingId = run {
            // Both ids come from zendesk.chat.R, so the layout's views must use those ids.
            val icon = findChildViewById(zendesk.chat.R.id.icon, view) as MaterialCardView?
                ?: return@run zendesk.chat.R.id.icon
            val title = findChildViewById(zendesk.chat.R.id.title, view) as TextView?
                ?: return@run zendesk.chat.R.id.title
            return LegendBinding(view as ConstraintLayout, icon, title)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
