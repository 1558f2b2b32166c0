package com.alsabex.selfcare.help

import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import io.reactivex.functions.Action

/**
 * Once a new help list is in the adapter, the list's item decorations are measured again. The diff stream ends on its
 * background thread, so the list is asked on its own (main) thread: a layout request from another thread is refused
 * by the window after the views on the way have taken it, and the window then lays out none of them again.
 */
class OnHelpListSubmitted(private val fragment: IntlHelpFragment) : Action {
    override fun run() {
        fragment.view?.findViewById<RecyclerView>(R.id.help_settings_list)?.let { list -> list.post { list.invalidateItemDecorations() } }
    }
}
