/*
 * Binds IconCard items into an icon view whose taps go to the repository's handleAction, building
 * the binding by hand from the inflated ConstraintLayout.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.ConstraintImageBinding
import app.cards.IconCard
import app.support.ViewFinder
import com.alsabex.quilt.utils.DrawableIcons
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class ImageActionAdapter(val delegate: MaintenanceRepository)
    : BindingDelegate(){
    override val layoutId get() = R.layout.quilt_component_image_action_right

    override fun isForItem(item: Any) = item is IconCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingHolder
        item as IconCard
        val binding = holder.binding as ConstraintImageBinding
        // Clearing first means a holder rebound to a card without an action keeps no listener from
        // its previous card.
        binding.imgIcon.setOnClickListener(null)
        item.action?.let { action ->
            binding.imgIcon.setOnClickListener {
                delegate.handleAction(action)
            }
        }

        // The icon name is looked up in DrawableIcons.iconDrawables; a null icon or an unknown
        // name gives 0, and setImageResource(0) leaves the view with no image.
        val drawable = item.data?.icon?.let {
            DrawableIcons.iconDrawables[it]
        } ?: 0

        binding.imgIcon.setImageResource(drawable)
    }

    override fun createBinding(view: View): ViewBinding {
        val iconImage: ImageView? = ViewFinder.findChildView(R.id.image_view, view)
        // A missing image_view fails here, with its resource name, rather than later at bind time.
        if (iconImage == null) {
            val resourceName = view.resources.getResourceName(R.id.image_view)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return ConstraintImageBinding(view as ConstraintLayout, iconImage)
    }
}
