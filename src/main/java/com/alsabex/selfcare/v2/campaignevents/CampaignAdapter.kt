/*
 * Shows campaign components in a RecyclerView and picks a row from each component's type.
 * getItemViewType maps the type to a numeric code, onCreateViewHolder turns that code into a
 * holder, and onBindViewHolder passes the non-null item to that holder's bind. Null entries and
 * unknown types get an empty fallback row.
 */
package com.alsabex.selfcare.v2.campaignevents

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.animation.core.AdapterHelpers
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.util.SpanUtils
import com.alsabex.selfcare.v2.quiltEnums.QuiltComponents
import campaign.CampaignResponse

class CampaignAdapter(campaignPageComponentsList: List<CampaignResponse.ComponentsItem?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers replace the whole list by assigning here and must then notify the adapter
     * themselves, because assigning does not notify it.
     */
    var items: List<CampaignResponse.ComponentsItem?> = campaignPageComponentsList
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This unchecked cast holds because every holder this adapter creates extends
        // CampaignViewHolder of ComponentsItem.
        val campaignHolder = holder as CampaignViewHolder<CampaignResponse.ComponentsItem>
        // A null entry got type 0, and so a fallback row, in getItemViewType, which is why
        // skipping bind leaves nothing stale.
        items[position]?.let { campaignHolder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These codes must match those returned by getItemViewType. The HTML and description rows
        // share one layout and differ only in how bind fills tv_description.
        return when (viewType) {
            1 -> ImageViewHolder(AdapterHelpers.inflate(parent, R.layout.row_image_banner, parent, false))
            3 -> HtmlTextViewHolder(AdapterHelpers.inflate(parent, R.layout.row_desc_text, parent, false))
            2 -> DescriptionViewHolder(AdapterHelpers.inflate(parent, R.layout.row_desc_text, parent, false))
            else -> FallbackViewHolder(View(parent.context))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // For example, a type equal to QuiltComponents.IMAGE.getComponents() gives 1, which makes
        // an ImageViewHolder. A null item or an unrecognised type gives 0, which makes a
        // FallbackViewHolder around a bare View.
        return when (item?.type) {
            QuiltComponents.IMAGE.getComponents() -> 1
            QuiltComponents.HTML_TEXT.getComponents() -> 3
            QuiltComponents.DESCRIPTION.getComponents() -> 2
            else -> 0
        }
    }

    inner class ImageViewHolder(view: View) :
        CampaignViewHolder<CampaignResponse.ComponentsItem>(view) {
        private val imageView: ImageView = view.findViewById(R.id.iv_header)
        /**
         * Loads the image string through GlideHelper into iv_header.
         */
        override fun bind(item: CampaignResponse.ComponentsItem) {
            imageView.let { imageView ->
                GlideHelper.withView(imageView)
                    .loadString(item.data?.image)
                    .into(imageView)
            }
        }
    }

    inner class HtmlTextViewHolder(view: View) :
        CampaignViewHolder<CampaignResponse.ComponentsItem>(view) {
        private val textView: TextView = view.findViewById(R.id.tv_description)
        override fun bind(item: CampaignResponse.ComponentsItem) {
            // The title is rendered as HTML spans; a null title clears the text.
            textView.text = item.data?.title?.let { SpanUtils.toHtmlSpanned(it) }
        }
    }

    inner class DescriptionViewHolder(view: View) :
        CampaignViewHolder<CampaignResponse.ComponentsItem>(view) {
        private val textView: TextView = itemView.findViewById(R.id.tv_description)
        override fun bind(item: CampaignResponse.ComponentsItem) {
            // The description is set as plain text, with no HTML parsing.
            textView.text = item.data?.description
        }
    }

    inner class FallbackViewHolder(view: View) :
        CampaignViewHolder<CampaignResponse.ComponentsItem>(view) {
        override fun bind(item: CampaignResponse.ComponentsItem) {

        }
    }
}
