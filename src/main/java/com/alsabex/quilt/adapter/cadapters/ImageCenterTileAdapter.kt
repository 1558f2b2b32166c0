/*
 * Shows an ImageCard's picture in a circular image view in the middle of the tile. The delegate
 * supplies the request manager that loads the image. createBinding resolves the image view once,
 * so bind only has to start a load.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.ConstraintAvatarBinding
import app.cards.ImageCard
import com.alsabex.commonui.views.CircleImageView
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository
import app.support.ViewFinder

class ImageCenterTileAdapter constructor(private val delegate: MaintenanceRepository) :
    BindingDelegate() {

    override val layoutId: Int get() {
        return R.layout.quilt_component_image_center
    }

    override fun isForItem(item: Any): Boolean {
        return item is ImageCard
    }

    override fun bind(
        holder: DelegateViewHolder,
        item: Any,
        position: Int
    ) {
        val vh = holder as DelegateViewHolder.BindingHolder
        val it = item as ImageCard
        val binding: ConstraintAvatarBinding = vh.binding as ConstraintAvatarBinding

        val url = it.data?.imageUrl
        // Each bind starts a new request into the same image view, so a recycled holder is given
        // the new card's image with the placeholder set on the request.
        delegate.requestManager.load(url).placeholder(R.drawable.ic_profile_placeholder).fitCenter().into(binding.imgAvatar)
    }

    override fun createBinding(view: View): ViewBinding {

        val rootView = view as ConstraintLayout
        // The lookup throws NullPointerException naming the id when the layout has no tileImage
        // view, so the failure shows up at holder creation.
        val image = ViewFinder.findLy<CircleImageView>(R.id.tileImage, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tileImage)}")
        return ConstraintAvatarBinding(rootView, image)
    }
}
