/*
 * Shows a HeaderCenterCard's title in a single TextView. createBinding finds the title view inside
 * the inflated LinearLayout and wraps both in a LinearLabelBinding. bind casts the holder's
 * binding back to that type, so it relies on the holder having been built by this createBinding.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import app.binding.LinearLabelBinding
import app.cards.HeaderCenterCard
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class HeaderCenterDelegate(private val delegate: MaintenanceRepository) : BindingDelegate() {

    override val layoutId: Int = R.layout.quilt_component_header_center

    override fun createBinding(view: View): ViewBinding {
        // The cast throws ClassCastException if the layout root is not a LinearLayout, before any
        // lookup runs.
        val layout = view as LinearLayout
        val labelText = ViewFinder.findView(zendesk.chat.R.id.title, view) as TextView?
        if (labelText == null) {
            val resourceName = view.resources.getResourceName(zendesk.chat.R.id.title)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return LinearLabelBinding(layout, labelText)
    }

    override fun isForItem(item: Any): Boolean = item is HeaderCenterCard

    override fun bind(viewHolder: DelegateViewHolder, item: Any, position: Int) {
        viewHolder as DelegateViewHolder.BindingHolder
        item as HeaderCenterCard
        // A null data or title still makes the label visible, with its text set to null.
        val title = item.data?.title
        val binding = viewHolder.binding as LinearLabelBinding
        binding.cardLeftLabel.apply {
            visibility = View.VISIBLE
            text = title
        }
    }

}
