/*
 * Shows a TitleSubtitleCard in two TextViews under a LinearLayout root. createBinding looks up
 * subtitle and then title by their component-specific IDs, throwing with the name of the first one
 * absent. bind makes each view visible and sets its text only when the card supplies that value.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import app.binding.TileTextBinding
import app.cards.TitleSubtitleCard
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class TileTextDelegate(private val delegate: MaintenanceRepository) : BindingDelegate() {

    override val layoutId: Int = R.layout.layout_quilt_component_tile_text

    override fun createBinding(view: View): ViewBinding {
        // missingId holds the ID being looked up, so the thrown message names the missing view.
        var missingId = R.id.quiltCompTileTextSubtitle
        val subtitle = ViewFinder.findView(R.id.quiltCompTileTextSubtitle, view) as TextView?
        if (subtitle != null) {
            missingId = R.id.quiltCompTileTextTitle
            val title = ViewFinder.findView(R.id.quiltCompTileTextTitle, view) as TextView?
            if (title != null) {
                // The root is cast only after both views are found, so a missing view is reported
                // before a wrong root type.
                val layout = view as LinearLayout
                return TileTextBinding(layout, subtitle, title)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun isForItem(item: Any): Boolean = item is TitleSubtitleCard

    override fun bind(viewHolder: DelegateViewHolder, item: Any, position: Int) {
        viewHolder as DelegateViewHolder.BindingHolder
        item as TitleSubtitleCard
        val binding = viewHolder.binding as TileTextBinding
        // Nothing here hides a view. A null title or subtitle keeps the view's earlier visibility
        // and text, and an empty string is still made VISIBLE.
        item.data?.title?.let { title ->
            binding.title.apply {
                visibility = View.VISIBLE
                text = title
            }
        }
        item.data?.subtitle?.let { subtitle ->
            binding.subtitle.apply {
                visibility = View.VISIBLE
                text = subtitle
            }
        }
    }

}
