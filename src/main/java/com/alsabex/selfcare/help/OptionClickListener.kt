/*
 * Forwards a tap on a port-in status row to the adapter's onItemClick, with its item and its
 * current adapter position.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.model.HelpSectionItems

class OptionClickListener(val adapter: HelpAdapter, val item: HelpSectionItems, val holder:
HelpAdapter.PortinStatusViewHolder) : View.OnClickListener{

    override fun onClick(view: View) {
        adapter.onItemClick(item, holder.bindingAdapterPosition)
    }
}
