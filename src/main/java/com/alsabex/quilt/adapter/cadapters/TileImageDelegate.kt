/*
 * An adapter delegate for ImageActionCard items that shows a single image tile from
 * layout_quilt_component_tile_image. createBinding requires a tileImage child under a
 * ConstraintLayout root. bind attaches or clears the container's click listener from item.action
 * and loads data.imageUrl through the repository's requestManager.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import app.binding.TileImageBinding
import app.cards.ImageActionCard
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository
import app.support.ViewFinder

class TileImageDelegate(val delegate: MaintenanceRepository) : BindingDelegate() {
    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingHolder
        item as ImageActionCard
        // A null action removes the listener, so a recycled tile stops responding to the old
        // item's action.
        item.action?.let { action ->
            (holder.binding as TileImageBinding).container.setOnClickListener(MultiActionClickListener(this, 0, action))
        } ?: (holder.binding as TileImageBinding).container.setOnClickListener(null)
        // The image is requested only when data is non-null. fitCenter scales it to fit inside the
        // view, and the refresh drawable is shown until the load completes.
        item.data?.run {
            delegate.requestManager
                .load(imageUrl)
                .fitCenter()
                .placeholder(R.drawable.ic_refresh_transparent_24dp)
                .into((holder.binding as TileImageBinding).tileImage)

        }
    }

    override fun createBinding(itemView: View): ViewBinding {
        // The root must be a ConstraintLayout, and it is passed twice, as the binding root and as
        // its container. tileImage is the only child whose presence is checked.
        val layout = itemView as ConstraintLayout
        val tileImage = ViewFinder.findChildViewById(R.id.tileImage, itemView) as ImageView?
        if (tileImage == null) {
            val resourceName = itemView.resources.getResourceName(R.id.tileImage)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return TileImageBinding(
                layout,
                layout,
                tileImage
        )
    }

    override val layoutId: Int
        get() = R.layout.layout_quilt_component_tile_image

    override fun isForItem(item: Any): Boolean = item is ImageActionCard
}
