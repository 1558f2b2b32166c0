/*
 * Renders a HyperlinkCard as a title plus a subtitle in which one substring is coloured as a link.
 * The whole tile becomes clickable when the card has an action. createBinding passes the
 * LinearLayout root twice to TileTextCenterBinding, and bind reads it back through binding.layout
 * for resources and the click listener.
 */
package com.alsabex.quilt.adapter.cadapters

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import app.binding.TileTextCenterBinding
import app.cards.HyperlinkCard
import logging.AppLogger
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class TileTextCenterDelegate(val delegate: MaintenanceRepository) : BindingDelegate() {

    override val layoutId: Int = R.layout.quilt_component_tile_text_center

    override fun createBinding(view: View): ViewBinding {
        val layout = view as LinearLayout
        // missingId is updated before each lookup, so the thrown message names the first view not
        // found.
        var missingId = R.id.subtitle
        val subtitle = ViewFinder.findView(R.id.subtitle, view) as TextView?
        if (subtitle != null) {
            missingId = zendesk.chat.R.id.title
            val title = ViewFinder.findView(zendesk.chat.R.id.title, view) as TextView?
            if (title != null) {
                return TileTextCenterBinding(layout, layout, subtitle, title)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun isForItem(item: Any): Boolean {
        return item is HyperlinkCard
    }

    override fun bind(viewHolder: DelegateViewHolder, item: Any, position: Int) {
        viewHolder as DelegateViewHolder.BindingHolder
        item as HyperlinkCard
        val binding = viewHolder.binding as TileTextCenterBinding
        // A null title hides the view, as an empty one does. An empty title still replaces its
        // text.
        item.data?.title?.let { title ->
            binding.title.apply {
                isVisible = title.isNotEmpty()
                text = title
            }
        } ?: run { binding.title.isVisible = false }
        // A null subtitle or null data leaves the subtitle view as an earlier bind left it.
        item.data?.subtitle?.let { subtitle ->
            val spannableString = SpannableStringBuilder(subtitle)

            // Only the first occurrence is coloured, because indexOf returns the earliest match.
            // For example, subtitle "Read our terms" with hyperlink "terms" gives startIndex 9 and
            // a span from 9 up to 14.
            item.data?.hyperlink?.let { hyperLink ->
                val linkColor = binding.layout.resources.getColor(R.color.colorPrimary)
                val startIndex = spannableString.indexOf(hyperLink)
                if (startIndex != -1) {
                    // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the
                    // colour, but text inserted at its end does not.
                    spannableString.setSpan(
                        ForegroundColorSpan(linkColor),
                        startIndex,
                        startIndex + hyperLink.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    // A hyperlink missing from the subtitle is only logged. The subtitle is still
                    // shown, uncoloured.
                    AppLogger.forTag("TileTextCenterCA").log("hyperlink text does not exist in description text")
                }
            }

            binding.subtitle.apply {
                isVisible = subtitle.isNotEmpty()
                text = spannableString
            }
        }

        // The listener is set only when an action exists. Without one, any listener from an
        // earlier item is cleared.
        item.action?.let { action ->
            binding.layout.setOnClickListener(ClickHandler(this, 1, action))
        } ?: binding.layout.setOnClickListener(null)
    }

}
