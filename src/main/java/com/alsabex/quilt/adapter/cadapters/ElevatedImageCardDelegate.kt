/*
 * Supplies one list row type. It claims image card items, builds their view binding from the
 * inflated layout, and on each bind fills the title and hands the image URL to the repository's
 * request manager to load into the image view. bind casts the holder's binding to the type
 * createBinding returns, so it works only on holders whose binding came from this delegate.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import app.binding.ElevatedCardImageBinding
import app.cards.TileElevatedCardImageComponent
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

/**
 * Binds TileElevatedCardImageComponent items: a title over an image loaded from a URL.
 */
class ElevatedImageCardDelegate (
     val delegate: MaintenanceRepository
    ,
) : BindingDelegate() {
    override
    val layoutId: Int get() = R.layout.quilt_comp_elevated_card_image

    override
    fun isForItem(item: Any): Boolean = item is TileElevatedCardImageComponent

    override
    fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val holder: DelegateViewHolder.BindingHolder = (holder as DelegateViewHolder.BindingHolder)
        val component = (item as TileElevatedCardImageComponent)

        val data: TileElevatedCardImageComponent.Data? = component.data
        val title: String? = data?.title
        (holder.binding as ElevatedCardImageBinding).apply {
            // The title view is made visible on every bind and stays visible even when data or its
            // title is null, in which case it shows empty text.
            this.title.setVisibility(View.VISIBLE)
            this.title.setText(title)
        }

        val title2 = data?.imageUrl
        delegate.requestManager.load(title2).into((holder.binding as ElevatedCardImageBinding).image)

    }

    override
    fun createBinding(view: View): ViewBinding {
        // missingId moves ahead before each lookup, so the thrown message names the first absent
        // view. The root itself must be a FrameLayout or the cast throws.
        var missingId: Int = zendesk.chat.R.id.image
        val image = ViewFinder.findChildViewById(zendesk.chat.R.id.image, view) as ImageView?
        if (image != null) {
            missingId = zendesk.chat.R.id.title
            val title = ViewFinder.findChildViewById(zendesk.chat.R.id.title, view) as TextView?
            if (title != null) {
                return ElevatedCardImageBinding(
                    view as FrameLayout,
                    image,
                    title
                )
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(missingId)))
    }

}
