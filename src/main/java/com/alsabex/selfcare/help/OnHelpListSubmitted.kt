package com.alsabex.selfcare.help

import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import io.reactivex.functions.Action

/** Once a new help list is in the adapter, the list's item decorations are measured again. */
class OnHelpListSubmitted(private val fragment: IntlHelpFragment) : Action {
    override fun run() {
        fragment.view?.findViewById<RecyclerView>(R.id.help_settings_list)?.invalidateItemDecorations()
    }
}
