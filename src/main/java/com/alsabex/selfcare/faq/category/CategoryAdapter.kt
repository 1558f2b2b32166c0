/*
 * Holds a replaceable list of FAQ categories and redraws every row whenever the list is
 * reassigned. Each row is one inflated label, and tapping it passes that row's category to the
 * constructor callback.
 */
package com.alsabex.selfcare.faq.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.support.model.FaqCategory
import com.alsabex.selfcare.au.R
import kotlin.properties.Delegates

/**
 * Binds each FaqCategory name to a row and reports the tapped category to onCategoryClick.
 */
class CategoryAdapter(val onCategoryClick: (category: FaqCategory) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every assignment, even of an equal list, triggers a full notifyDataSetChanged redraw with no
     * diffing, so callers must replace the whole list.
     */
    var list by Delegates.observable(listOf<FaqCategory>()) { _, _, _ -> notifyDataSetChanged() }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a CategoryViewHolder.
        val viewHolder = holder as CategoryViewHolder
        val category = list[position]

        viewHolder.labelView?.text = category.name

        viewHolder.itemView.setOnClickListener {
            onCategoryClick(category)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.support_help_listitem, parent, false)

        return CategoryViewHolder(view)
    }

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * This is null when the inflated layout lacks the id, and binding then leaves the row's
         * text unset.
         */
        val labelView: TextView? = view.findViewById(R.id.support_help_listitem_label)
    }
}
