/*
 * Base holder for campaign rows; each subclass fills its view from one component item in bind.
 */
package com.alsabex.selfcare.v2.campaignevents

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import campaign.CampaignResponse

abstract class CampaignViewHolder<T : CampaignResponse.ComponentsItem>(view: View) :
    RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T)
}
