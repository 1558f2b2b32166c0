/*
 * Binds ImageIdCard items into a banner card layout for a delegate-based list adapter.
 * createBinding looks up the banner image inside the card view. bind loads the card's image
 * through the repository's request manager and attaches a BannerClickListener when the card has an
 * action. The listener reaches back into this delegate for its instrumentation and repository, so
 * both members must stay accessible to it.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import binding.BannerBinding
import app.cards.ImageIdCard
import app.support.ViewFinder
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import com.alsabex.quilt.instrumentation.QuiltLegacyInstrumentationImpl
import com.alsabex.selfcare.au.R
import com.bumptech.glide.RequestBuilder
import com.google.android.material.card.MaterialCardView
import maintenance.MaintenanceRepository

class BannerDelegate(val repository: MaintenanceRepository) :  BindingDelegate() {

    /**
     * One tracker per delegate instance, read by BannerClickListener on every click.
     */
    val instrumentation = QuiltLegacyInstrumentationImpl()

    override val layoutId: Int get() = R.layout.quilt_comp_tile_banner

    override fun isForItem(item: Any): Boolean = item is ImageIdCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val bindingHolder = holder as DelegateViewHolder.BindingHolder
        val item = item as ImageIdCard
        (bindingHolder.binding as BannerBinding).run {
            (repository.requestManager.load(item.data?.image).disallowHardwareConfig() as RequestBuilder<*>).into(image)
            // Without an action the click listener is cleared, so a recycled card does not keep an
            // earlier item's handler.
            item.action?.let {
                card.setOnClickListener(BannerClickListener(this@BannerDelegate, it, item, position))
            } ?: card.setOnClickListener(null)
        }
    }

    override fun createBinding(view: View): ViewBinding {
        val card = view as MaterialCardView
        // The card serves as both the root and the card in the binding, and only the image is
        // looked up. A missing image fails with the resource name of its id.
        val image = ViewFinder.findChildViewById(R.id.bannerImage, view) as ImageView?
        if (image == null) {
            val resourceName = view.resources.getResourceName(R.id.bannerImage)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return BannerBinding(card, card, image)
    }

}
