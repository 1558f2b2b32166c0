/*
 * Shows a list of Sections as rows of the support_help_listitem layout, with each row's label set
 * to the section's name. Tapping a row passes that Section to the onItemClick callback. Assigning
 * list replaces the data and redraws every row.
 */
package com.alsabex.selfcare.faq.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.faq.models.Section
import kotlin.properties.Delegates

class SectionAdapter(val onItemClick: (Section) -> Unit) :
    RecyclerView.Adapter<SectionAdapter.SectionViewHolder>() {

    /**
     * Every assignment calls notifyDataSetChanged, even when the same list is assigned again,
     * because there is no diffing.
     */
    var list: List<Section> by Delegates.observable(emptyList()) { _, _, _ -> notifyDataSetChanged() }

    override fun getItemCount() = list.size
    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        list[position].also { section ->
            holder.label?.text = section.name
            holder.itemView.setOnClickListener {
                onItemClick(section)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LayoutInflater.from(parent.context)
            .inflate(R.layout.support_help_listitem, parent, false).let { SectionViewHolder(it) }

    inner class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Nullable, so if the layout lacks this id the name is not shown, but the row can still be
         * clicked.
         */
        val label: TextView? = itemView.findViewById(R.id.support_help_listitem_label)
    }
}
