/*
 * An adapter delegate for ImageTextCard items that inflates quilt_telco_details_v2 and builds a
 * TelcoDetailsV2Binding by hand from an icon, a subtitle and the card root. bind sends card clicks
 * through ActionClickListener2 with type 0, which hands the Action to this delegate's repository.
 * It then fills the subtitle and icon from item.data.
 */
package com.alsabex.quilt.adapter.cadapters

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import binding.TelcoDetailsV2Binding
import app.cards.ImageTextCard
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import maintenance.MaintenanceRepository
import app.support.ViewFinder

class TelcoDetailsV2Delegate(val delegate: MaintenanceRepository) : BindingDelegate() {
    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingHolder
        item as ImageTextCard
        item.action?.let { action ->
            (holder.binding as TelcoDetailsV2Binding).card.setOnClickListener(ActionClickListener2(this,  0, action))
        } ?: (holder.binding as TelcoDetailsV2Binding).card.setOnClickListener(null)
        with(holder.binding as TelcoDetailsV2Binding) {
            // Subtitle text and colour are set only when present. A null value leaves what a
            // recycled row last showed. textColor goes through Color.parseColor, which accepts
            // strings such as "#FF0000" and throws IllegalArgumentException for ones it cannot
            // parse.
            item.data?.run {
                subtitle?.let {
                    this@with.subtitle.text = it
                }
                textColor?.let {
                    this@with.subtitle.setTextColor(Color.parseColor(it))
                }
            }
            icon.run {
                val image = item.data?.image
                image?.let {
                    delegate.requestManager.load(it).into(icon)
                }

                // The icon is hidden with GONE when there is no image, so it collapses instead of
                // leaving an empty slot.
                this.visibility = if (image != null) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Checks icon first and then subtitle; missingId names whichever is absent. The root must be a
     * MaterialCardView and is passed both as the binding's root and as its card.
     */
    override fun createBinding(itemView: View): ViewBinding {
        var missingId = zendesk.chat.R.id.icon
        val icon = ViewFinder.findChildViewById(zendesk.chat.R.id.icon, itemView) as ImageView?
        if (icon != null) {
            missingId = R.id.subtitle
            val subtitle = ViewFinder.findChildViewById(R.id.subtitle, itemView) as TextView?
            if (subtitle != null) {
                val card = itemView as MaterialCardView
                return TelcoDetailsV2Binding(
                    icon, subtitle,
                    card, card
                )
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override val layoutId: Int
        get() = R.layout.quilt_telco_details_v2

    override fun isForItem(item: Any): Boolean = item is ImageTextCard
}
