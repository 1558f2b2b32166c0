/*
 * Binds HtmlTextCard items into a tile. isForItem claims those cards, createBinding looks up the
 * tile's views once per holder, and bind turns the card title into styled text each time a row is
 * shown.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.binding.LinearTextLayoutBinding
import app.cards.HtmlTextCard
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository
import app.support.ViewFinder

/**
 * Renders a HtmlTextCard's title as HTML in the single label of the tile.
 */
class HtmlTextTileAdapter constructor(private val delegate: MaintenanceRepository) :
    BindingDelegate() {

    override val layoutId: Int get() {
        return R.layout.layout_quilt_component_tile_html_text
    }

    override fun isForItem(item: Any): Boolean {
        return item is HtmlTextCard
    }

    override fun bind(
        holder: DelegateViewHolder,
        item: Any,
        position: Int
    ) {
        val vh = holder as DelegateViewHolder.BindingHolder
        val it = item as HtmlTextCard
        val binding: LinearTextLayoutBinding = vh.binding as LinearTextLayoutBinding
        // Line breaks are turned into HTML breaks before parsing
        val description = it.data?.title?.let {
            // The HTML parser collapses raw newlines into spaces, so without this step multi-line
            // titles would run together. For example, "Due\nnow" becomes "Due<br/>now" and renders
            // on two lines.
            val text = it.replace("\n", "<br/>")
            // API 24 and later take the mode flag, while older releases only have the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
            } else {
                Html.fromHtml(text);
            }
        }



        binding.usageText.text = description
        // A missing title hides the label. An empty title still produces non-null text, so the
        // label stays visible.
        binding.usageText.isVisible = description != null
    }

    override fun createBinding(view: View): ViewBinding {

        val rootView = view as LinearLayout
        // Each lookup throws NullPointerException naming the resource when the inflated layout
        // lacks that id, so a broken layout fails when the holder is created rather than during
        // bind.
        val subtitle = ViewFinder.findLy<TextView>(R.id.subtitle, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.subtitle)}")
        val title = ViewFinder.findLy<TextView>(R.id.title, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.title)}")
        return LinearTextLayoutBinding(rootView, subtitle)
    }
}
