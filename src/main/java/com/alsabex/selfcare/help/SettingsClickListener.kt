/*
 * Forwards a tap on a settings card to the adapter's onItemClick callback, with its item and its
 * current adapter position.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.model.HelpSectionItems

class SettingsClickListener(
    val adapter: HelpAdapter,
    val item: HelpSectionItems, val holder: HelpAdapter.SettingsViewHolder
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onItemClick(item, holder.bindingAdapterPosition)
    }
}
