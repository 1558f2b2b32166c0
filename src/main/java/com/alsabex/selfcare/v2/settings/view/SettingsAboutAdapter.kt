/*
 * Shows settings "about" entries as cards in a RecyclerView, built on the reactive adapter base
 * that holds the items list. Every view type is inflated as the same card, and binding attaches a
 * click listener that hands the adapter and the item to ClickHandler.
 */
package com.alsabex.selfcare.v2.settings.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SettingsAboutCardBinding
import app.settings.items.SettingAboutItem
import app.settings.items.SettingItem
import com.alsabex.quilt.adapter.cadapters.ClickHandler
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.widgets.RxRecyclerAdapter
import ui.binding.BindingHolder

class SettingsAboutAdapter(val viewModel: SettingsViewModel) : RxRecyclerAdapter<SettingItem, RecyclerView.ViewHolder>() {

    /**
     * Each item's id serves as its view type, so ids may repeat across items; onCreateViewHolder
     * ignores the type and always builds an AboutViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        items[position].id

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingHolder<SettingsAboutCardBinding, SettingItem>).bind(position, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        with(LayoutInflater.from(parent.context)) {
            return AboutViewHolder(SettingsAboutCardBinding.inflate(this, parent, false))
        }
    }

    inner class AboutViewHolder(binding: SettingsAboutCardBinding) : BindingHolder<SettingsAboutCardBinding, SettingItem>(binding) {
        override fun bind(position: Int, item: SettingItem) {
            // Every item shown here must be a SettingAboutItem, or this cast throws.
            val aboutItem = item as SettingAboutItem
            // The listener gets this adapter, the kind code 2 and the bound item, and is set again
            // each time a holder is reused.
            binding.aboutContainer.setOnClickListener(ClickHandler(this@SettingsAboutAdapter, 2, aboutItem))
        }
    }
}
