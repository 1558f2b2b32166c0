/*
 * Forwards a tap on a support row to the adapter's onItemClick callback, with that row's item and
 * its position at tap time.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.model.HelpSectionItems

class ActionClickListener(val adapter: HelpAdapter, val item: HelpSectionItems,
                          val holder:
                    HelpAdapter.SupportViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onItemClick(item, holder.bindingAdapterPosition)
    }

}
