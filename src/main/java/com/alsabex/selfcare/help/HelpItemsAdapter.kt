package com.alsabex.selfcare.help

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ItemClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.help.data.HelpResponse
import ui.binding.BindingHolder
import app.databinding.ItemDynamicFaqBinding

/**
 * Shows help response items as FAQ rows in a RecyclerView. Every position uses the same view type,
 * and each row is an ItemDynamicFaqBinding wrapped in a HelpItemViewHolder. On bind, the row's
 * title is set and an ItemClickListener is attached to its layout, built with mode 1, this
 * adapter, the item and the holder.
 */
class HelpItemsAdapter(val itemClickCallback: (Any, Int) -> Unit,
                       val items: List<HelpResponse.Item>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One view type for all rows means any holder can be recycled at any position.
     * onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int) = R.layout.layout_dynamic_faq_item

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast holds because onCreateViewHolder only creates HelpItemViewHolder.
        @Suppress("UNCHECKED_CAST")
        val newHolder = holder as BindingHolder<*, HelpResponse.Item>
        newHolder.bind(position, items[position])
    }

    inner class HelpItemViewHolder(binding: ItemDynamicFaqBinding):
        BindingHolder<ItemDynamicFaqBinding, HelpResponse.Item>(binding) {

        override fun bind(position: Int, item: HelpResponse.Item) {
            with(binding) {
                // A null title clears the text, so a recycled row never shows an
                // earlier item's title.
                title.text = item.title
                // A new listener is set on every bind, so a recycled row clicks through to its
                // current item.
                faqLayout.setOnClickListener(
                    ItemClickListener(
                        1, this@HelpItemsAdapter, item, this@HelpItemViewHolder
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDynamicFaqBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HelpItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size
}
