/*
 * Forwards a tap on the search row's text to onItemClick, with the item and the holder's position
 * at tap time.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.model.HelpSectionItems

class SearchClickListener(
    val adapter: HelpAdapter, val item:
    HelpSectionItems, val holder: HelpAdapter.SearchViewHolder
) : View.OnClickListener {

    override
    fun onClick(view: View) {
        adapter.onItemClick(item,holder.bindingAdapterPosition)
    }
}
