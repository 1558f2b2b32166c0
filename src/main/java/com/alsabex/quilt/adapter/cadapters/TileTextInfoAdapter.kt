/*
 * Renders IconActionCard rows with a title, a subtitle and an optional info icon. Text views are
 * filled or cleared on each bind. The icon is loaded through the repository's requestManager or
 * hidden. A ShareClickListener of kind 0 is attached only when the card has an icon action, and
 * that listener calls back into this adapter's delegate.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import app.binding.TileTextInfoBinding
import app.cards.IconActionCard
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class TileTextInfoAdapter(
    val delegate: MaintenanceRepository
) : BindingDelegate() {

    override val layoutId: Int get() {
        return R.layout.quilt_tile_text_info_component_adapter
    }

    override fun isForItem(item: Any): Boolean {
        return item is IconActionCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, index: Int) {
        val bindingHolder = holder as DelegateViewHolder.BindingHolder
        val card = item as IconActionCard
        val cardData = card.data

        val binding = bindingHolder.binding as TileTextInfoBinding

        // Title and subtitle are only ever made visible here. A null value clears its view's text,
        // so a rebound row never keeps an earlier card's text.
        cardData?.title?.let {
            binding.title.setVisibility(View.VISIBLE)
            binding.title.setText(it)
        } ?: binding.title.setText(null)
        cardData?.subtitle?.let {
            binding.subtitle.setVisibility(View.VISIBLE)
            binding.subtitle.setText(it)
        } ?: binding.subtitle.setText(null)

        // With an icon, the image is loaded into infoIcon and the view is shown; with none, no
        // load is made and the view is set to GONE.
        val icon = cardData?.icon
        binding.infoIcon.setVisibility(
            if (icon != null) {
                this.delegate.requestManager.load(icon).into(binding.infoIcon)
                View.VISIBLE
            } else View.GONE
        )

        // Without an iconAction the listener is cleared, so a recycled row cannot fire an earlier
        // card's action.
        if (cardData?.iconAction != null) {
            binding.infoIcon.setOnClickListener(
                ShareClickListener(this, 0, item)
            )
        } else {
            binding.infoIcon.setOnClickListener(null)
        }
    }

    override fun createBinding(itemView: View): ViewBinding {
        // Each required child lookup throws a NullPointerException naming the missing ID; the
        // views go to TileTextInfoBinding in the order info icon, subtitle, title.
        val v = ViewFinder.findChildView(R.id.info_icon, itemView!!) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.info_icon)
            )
        val v2 = ViewFinder.findChildView(R.id.quiltCompTileTextSubtitle, itemView) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.quiltCompTileTextSubtitle)
            )
        val v3 = ViewFinder.findChildView(R.id.quiltCompTileTextTitle, itemView) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.quiltCompTileTextTitle)
            )
        return TileTextInfoBinding(itemView as ConstraintLayout, v, v2, v3)
    }
}
