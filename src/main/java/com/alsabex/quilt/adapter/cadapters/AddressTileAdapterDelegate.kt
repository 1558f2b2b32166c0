/*
 * Renders a help-card tile that shows an address title and a navigation arrow, and sends taps on
 * the arrow back to the repository's action handler. The adapter framework calls isForItem to pick
 * this delegate for TitleHelpCard items. It calls createBinding once per inflated view to resolve
 * the two child views, then bind for each item to fill them in. Arrow taps go through
 * DispatchingClickListener with kind 0, which reads this delegate's repository and the card's
 * help-icon action.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.TileAddressBinding
import app.cards.TitleHelpCard
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class AddressTileAdapterDelegate(val delegate: MaintenanceRepository) : BindingDelegate() {

    override val layoutId: Int get() {
        return R.layout.quilt_comp_tile_address
    }

    override fun isForItem(item: Any): Boolean {
        return item is TitleHelpCard
    }

    /**
     * The casts assume the holder carries the TileAddressBinding made by createBinding and that
     * isForItem already accepted the item. Any other pairing throws ClassCastException here.
     */
    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val dataHolder = (holder as DelegateViewHolder.BindingHolder).binding as TileAddressBinding
        val data = item as TitleHelpCard

        dataHolder.run {
            tvAddress.text = data.data?.title

            delegate.requestManager
                .load(data.data?.helpIcon?.iconUrl)
                .error(R.drawable.ic_arrow_right_24dp)
                .into(ivNavArrow)

            // A new listener is attached on every bind, so a recycled view reports the card it
            // shows now, not an earlier one.
            ivNavArrow.setOnClickListener(DispatchingClickListener(this@AddressTileAdapterDelegate, 0, data))
        }
    }

    /**
     * Looks up the views in a fixed order and stops at the first one that is missing. For example,
     * a layout without tvAddress reports tvAddress, because missingId was moved past ivNavArrow
     * once that view was found.
     */
    override fun createBinding(itemView: View): ViewBinding {
        // id of the view that was looked up last, reported when it is missing
        var missingId = R.id.ivNavArrow
        val ivNavArrow = ViewFinder.find(R.id.ivNavArrow, itemView) as ImageView?
        if (ivNavArrow != null) {
            missingId = R.id.tvAddress
            val tvAddress = ViewFinder.find(R.id.tvAddress, itemView) as TextView?
            if (tvAddress != null) {
                // The cast requires the layout's top view to be a ConstraintLayout.
                return TileAddressBinding(itemView as ConstraintLayout, ivNavArrow, tvAddress)
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
