/*
 * Binds an IconTitleComponent to a credit-card tile. createBinding resolves four child views into
 * a CreditCardTileBinding. bind sets the title and description, loads the card and navigation
 * icons through the repository's requestManager, and sets a click listener on the whole row.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CreditCardTileBinding
import app.cards.IconTitleComponent
import app.support.ViewFinder.findChildViewById
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository
import androidx.viewbinding.ViewBinding

class CreditCardTileDelegate(val delegate: MaintenanceRepository) : BindingDelegate() {

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.quilt_comp_tile_credit_card

    override fun isForItem(item: Any): Boolean {
        return item is IconTitleComponent
    }

    /**
     * Null data does not stop binding here. Title and description become null text, and both icon
     * loads receive null.
     */
    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {

        holder as DelegateViewHolder.BindingHolder
        item as IconTitleComponent

        val binding = holder.binding as CreditCardTileBinding
        val dataComp = item.data

        binding.title.text = dataComp?.title
        binding.description.text = dataComp?.description

        delegate.requestManager
            .load(dataComp?.cardIcon)
            .into(binding.cardIcon)

        // When this load fails, the navigation icon falls back to ic_arrow_right_24dp; the card
        // icon load above has no such fallback.
        delegate.requestManager
            .load(dataComp?.navIcon)
            .error(R.drawable.ic_arrow_right_24dp)
            .into(binding.navIcon)

        // The listener gets this delegate, kind 0 and the whole item. It is replaced on every
        // bind, so a recycled row carries the current item's listener.
        binding.root.setOnClickListener(
            ScreenClickListener(this@CreditCardTileDelegate, 0, item)
        )
    }

    override fun createBinding(view: View): ViewBinding {
        // The first child view that cannot be found ends the lookup with its id
        val missingId = run {
            val cardIcon = findChildViewById(R.id.ivCard, view) as ImageView?
                ?: return@run R.id.ivCard
            val navIcon = findChildViewById(R.id.ivNavArrow, view) as ImageView?
                ?: return@run R.id.ivNavArrow
            val description = findChildViewById(R.id.tvCardNo, view) as TextView?
                ?: return@run R.id.tvCardNo
            val title = findChildViewById(R.id.tvTitle, view) as TextView?
                ?: return@run R.id.tvTitle
            // Only the four views above are required. The root is cast to ConstraintLayout, which
            // throws if the layout's root is another type.
            return CreditCardTileBinding(view as ConstraintLayout, cardIcon, navIcon, description, title)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
