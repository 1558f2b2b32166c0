/*
 * Lists numbered guide steps for one platform. Each GuideItem becomes a row showing its
 * position-based number, its title and its description, inflated from ItemDetailBaseBinding.
 */
package com.alsabex.selfcare.ui.fragment

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemDetailBaseBinding

class GuideItemAdapter(val itemList:List<PlatformHelpAdapter.OfflineRoamingPlatformHelp.GuideItem>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
       return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binder = holder as GuideItemViewHolder
        // Link movement lets clickable spans in a spannable title react to taps; the title is
        // placed in indexText.
        binder.binding.indexText.setMovementMethod(LinkMovementMethod.getInstance())
        val title= itemList[position].title
        binder.binding.indexText.text = title

        // Numbers start at one, so position 0 shows "1".
        val index = (position + 1).toString()
        binder.binding.titleText.text = index

        val description= itemList[position].description
        binder.binding.descriptionText.text = description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDetailBaseBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GuideItemViewHolder(binding)
    }

    /**
     * Holds the binding so bind can reach the row's views without further lookups.
     */
    inner class GuideItemViewHolder(val binding:ItemDetailBaseBinding): RecyclerView.ViewHolder(binding.root) {

    }
}
