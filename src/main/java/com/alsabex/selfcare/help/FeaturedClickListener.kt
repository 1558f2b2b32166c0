/*
 * Forwards a tap on a featured card to the adapter's onItemClick callback, with the card's item
 * and its current adapter position.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.model.HelpSectionItems

class FeaturedClickListener(val adapter: HelpAdapter, val item: HelpSectionItems,
                            val holder:
HelpAdapter.FeaturedViewHolder) :
    View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onItemClick(item, holder.bindingAdapterPosition)
    }
}
