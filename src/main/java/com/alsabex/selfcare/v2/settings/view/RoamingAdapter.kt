/*
 * Shows a roaming setting's options as radio rows plus an optional footer. The view type is the
 * item's own layout resource, inflated as is, and binding fills the row according to the item's
 * class.
 */
package com.alsabex.selfcare.v2.settings.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.items.LayoutItem
import app.settings.items.RoamingFooter
import app.settings.items.RoamingPopUp
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.widgets.RxRecyclerAdapter

/**
 * The options of one roaming setting, then an optional footer. [sourceTag] is the title of the
 * option now in force: its row shows checked, and tapping it asks for nothing.
 */
class RoamingAdapter(private val viewModel: SettingsViewModel, val sourceTag: String?) :
    RxRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Every item must be a LayoutItem, or this cast throws.
     */
    override fun getItemViewType(position: Int): Int = (items[position] as LayoutItem).layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Items of any other class are left as inflated.
        when (val item = items[position]) {
            is RoamingPopUp -> {
                val option = item.roamingPopupItem
                view.findViewById<RadioButton>(R.id.roaming_item_title).apply {
                    text = option.title
                    // For example, sourceTag "Off" checks only the row titled "Off"; a null
                    // sourceTag checks none unless an option has a null title.
                    isChecked = option.title == sourceTag
                }
                view.findViewById<TextView>(R.id.roaming_item_description).text = option.description
                // Every option row, checked or not, gets a listener built from kind 0, the view
                // model, the option and this adapter.
                view.setOnClickListener(ActionClickListener(0, viewModel, item, this))
            }
            is RoamingFooter -> view.findViewById<TextView>(R.id.roaming_footer_text).text = item.footer
        }
    }
}
