/*
 * Shows DescriptionCard items as a coloured notification banner. The adapter claims those items,
 * and createBinding finds the description view inside the card layout. On each bind it sets the
 * text and the card background from the item's data.
 */
package com.alsabex.quilt.adapter.cadapters

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import binding.NotificationBannerBinding
import app.cards.DescriptionCard
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import maintenance.MaintenanceRepository

class NotificationBannerTileAdapter(val delegate: MaintenanceRepository) :
    BindingDelegate() {

    override val layoutId: Int get() {
        return R.layout.layout_quilt_component_tile_notification_banner
    }

    override fun isForItem(item: Any): Boolean {
        return item is DescriptionCard
    }

    override fun createBinding(view: View): ViewBinding {
        val description = ViewFinder.findChildViewById(R.id.description, view) as TextView?
        if (description == null) {
            // A missing description view fails fast, with the resource name in the message.
            val resourceName = view.resources.getResourceName(R.id.description)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root view is the card itself
        val card = view as MaterialCardView
        // The same MaterialCardView is passed both as the binding root and as its card field, so
        // setting the card background colours the root view.
        return NotificationBannerBinding(card, description, card)
    }

    override fun bind(
            holder: DelegateViewHolder,
            item: Any,
            position: Int
    ) {
        val binding = (holder as DelegateViewHolder.BindingHolder).binding as NotificationBannerBinding
        run {
            with(item as DescriptionCard) {
                // When data is null, nothing is set, and the view keeps whatever text and colour
                // it already holds.
                data?.let {
                    binding.description.text = it.description
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB, so "#FF0000"
                    // gives opaque red. Any string it cannot parse throws
                    // IllegalArgumentException, and the bind stops there.
                    val backgroundColour = Color.parseColor(it.colour)
                    binding.card.setCardBackgroundColor(backgroundColour)
                }
            }
        }

    }

}
