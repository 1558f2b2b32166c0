/*
 * Renders a TextCard as a title with an optional subtitle and description. createBinding looks up
 * description, subtitle and title in that order inside a LinearLayout root, and throws naming the
 * first one missing. bind always sets the title, and shows each optional text only when it is
 * non-null and non-empty.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import app.binding.PlanHeaderBinding
import app.cards.TextCard
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class PlanHeaderDelegate(private val delegate: MaintenanceRepository) : BindingDelegate() {

    override val layoutId: Int = R.layout.quilt_comp_plan_header

    override fun createBinding(view: View): ViewBinding {
        // missingId is updated before each lookup, so the throw below reports the view that was
        // not found.
        var missingId = R.id.description
        val description = ViewFinder.findView(R.id.description, view) as TextView?
        if (description != null) {
            missingId = R.id.subtitle
            val subtitle = ViewFinder.findView(R.id.subtitle, view) as TextView?
            if (subtitle != null) {
                missingId = zendesk.chat.R.id.title
                val title = ViewFinder.findView(zendesk.chat.R.id.title, view) as TextView?
                if (title != null) {
                    return PlanHeaderBinding(view as LinearLayout, description, subtitle, title)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun isForItem(item: Any): Boolean {
        return item is TextCard
    }

    override fun bind(viewHolder: DelegateViewHolder, item: Any, position: Int) {
        viewHolder as DelegateViewHolder.BindingHolder
        item as TextCard
        // With null data, bind returns before touching any view, so a reused holder keeps the
        // previous card's content.
        val data = item.data ?: return
        val binding = viewHolder.binding as PlanHeaderBinding
        binding.run {
            title.text = data.title

            // Null and an empty string both hide the view. A string of only spaces is not empty,
            // so it is shown.
            val isSubtitleEmpty = data.subtitle == null || data.subtitle!!.isEmpty()
            if (!isSubtitleEmpty) {
                subtitle.apply {
                    visibility = View.VISIBLE
                    text = data.subtitle
                }
            } else {
                // Only the visibility changes here, so the hidden view keeps its old text.
                subtitle.visibility = View.GONE
            }

            val isDescriptionEmpty = data.description == null || data.description!!.isEmpty()
            if (!isDescriptionEmpty) {
                description.apply {
                    visibility = View.VISIBLE
                    text = data.description
                }
            } else {
                description.visibility = View.GONE
            }
        }
    }

}
