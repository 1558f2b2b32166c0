/*
 * Shows a list of FAQ categories in a RecyclerView, one row per entry in items, each showing the
 * category's name. onCreateViewHolder inflates a row binding into a CategoryViewHolder, and
 * onBindViewHolder passes it the position and category. bind then sets the row text and a click
 * listener built from this adapter, the fixed value 2 and the item.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.support.model.FaqCategory
import com.alsabex.quilt.adapter.cadapters.RewardTrackerOrHelpClickListener
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import app.databinding.RowCategoriesListLayoutBinding
import ui.binding.BindingHolder

/**
 * items is read directly on every count and bind, so changes to the list only show after the
 * caller notifies the adapter.
 */
class CategoriesAdapter(
        val items: ArrayList<FaqCategory>,
        val viewModel: FaqViewModel
) : RecyclerView.Adapter<BindingHolder<RowCategoriesListLayoutBinding, FaqCategory>>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BindingHolder<RowCategoriesListLayoutBinding, FaqCategory>, position: Int) {
        holder.bind(position, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowCategoriesListLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                CategoryViewHolder(it)
            }

    inner class CategoryViewHolder(binding: RowCategoriesListLayoutBinding) :
        BindingHolder<RowCategoriesListLayoutBinding, FaqCategory>(binding) {

        override fun bind(position: Int, item: FaqCategory) {
            binding.apply {
                text.text = item.name
                container.setOnClickListener(
                    RewardTrackerOrHelpClickListener(
                        this@CategoriesAdapter,
                        2,
                        item
                    )
                )
            }
        }
    }
}
