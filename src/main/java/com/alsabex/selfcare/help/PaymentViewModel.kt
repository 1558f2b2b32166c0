package com.alsabex.selfcare.help

import androidx.recyclerview.widget.GridLayoutManager
import com.alsabex.selfcare.menu.HelpEnum

/** Span lookup of the help grid: featured items take one of the two columns, all others both. */
class PaymentViewModel(private val fragment: IntlHelpFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = fragment.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(com.alsabex.selfcare.au.R.id.help_settings_list)?.adapter
        return if (adapter?.getItemViewType(position) == HelpEnum.FEATURED_ITEM.ordinal) 1 else 2
    }
}
