/*
 * Binds ActionImageCard items into a padded tile: a tap on the tile sends the card's action to the
 * repository, and the card's image URL is loaded through the repository's request manager.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.TileImageBinding
import app.cards.ActionImageCard
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class ImageTileAdapter(val delegate: MaintenanceRepository)
    : BindingDelegate() {
    override val layoutId get() = R.layout.layout_quilt_component_tile_image_padding

    override fun isForItem(item: Any) = item is ActionImageCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingHolder
        item as ActionImageCard
        val binding = holder.binding as TileImageBinding

        // setOnClickListener returns Unit, so the elvis branch runs only when action is null and
        // then removes any earlier listener.
        item.action?.let { action ->
            binding.container.setOnClickListener {
                delegate.handleAction(action)
            }
        } ?: binding.container.setOnClickListener(null)

        // Nothing is loaded when data is null; otherwise the image is fitted centred into
        // tileImage.
        item.data?.apply {
            delegate.requestManager
                    .load(imageUrl)
                    .fitCenter()
                    .into(binding.tileImage)
        }
    }

    override fun createBinding(view: View): ViewBinding {
        val layout = view as ConstraintLayout
        val tileImage: ImageView? = ViewFinder.findChildView(R.id.tileImage, view)
        if (tileImage == null) {
            val resourceName = view.resources.getResourceName(R.id.tileImage)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root layout is passed both as root and as container, so the click listener is set on
        // the root itself.
        return TileImageBinding(layout, layout, tileImage)
    }
}
