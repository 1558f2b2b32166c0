/*
 * Binds a TitleDescriptionCard's title and subtitle into two TextViews under a FrameLayout root.
 * createBinding looks up subtitle and then title, throwing with the name of the first one missing.
 * bind writes each text only when the card supplies it.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import app.binding.TileElevatedCardTextBinding
import app.cards.TitleDescriptionCard
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class TileElevatedCardTextDelegate(private val delegate: MaintenanceRepository) : BindingDelegate() {

    override val layoutId: Int = R.layout.quilt_component_tile_elevated_card_text

    override fun createBinding(view: View): ViewBinding {
        // missingId tracks the lookup in progress, so the exception message names the view that
        // returned null.
        var missingId = R.id.subtitle
        val subtitle = ViewFinder.findView(R.id.subtitle, view) as TextView?
        if (subtitle != null) {
            missingId = zendesk.chat.R.id.title
            val title = ViewFinder.findView(zendesk.chat.R.id.title, view) as TextView?
            if (title != null) {
                return TileElevatedCardTextBinding(view as FrameLayout, subtitle, title)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun isForItem(item: Any): Boolean = item is TitleDescriptionCard

    override fun bind(viewHolder: DelegateViewHolder, item: Any, position: Int) {
        // These casts throw ClassCastException for any other holder or item type. isForItem admits
        // only TitleDescriptionCard.
        viewHolder as DelegateViewHolder.BindingHolder
        item as TitleDescriptionCard
        val binding = viewHolder.binding as TileElevatedCardTextBinding
        // A null title or null data leaves the view untouched, so a recycled holder keeps the
        // earlier card's title and visibility.
        item.data?.title?.let { title ->
            binding.title.apply {
                visibility = View.VISIBLE
                text = title
            }
        }
        item.data?.subtitle?.let { subtitle ->
            binding.subtitle.apply {
                // An empty subtitle hides the view but still replaces its text. A null subtitle
                // changes nothing.
                visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
                text = subtitle
            }
        }
    }

}
