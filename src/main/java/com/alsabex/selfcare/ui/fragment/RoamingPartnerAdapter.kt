/*
 * Fills a RecyclerView with country and preferred carrier rows taken from a list of RoamingCarrier
 * pairs. onCreateViewHolder inflates one row layout, and the view holder looks up its three views
 * once. onBindViewHolder writes both texts and shades rows by position parity. The item list is
 * held by reference, so the count reflects that list.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R

class RoamingPartnerAdapter(
    private val items: ArrayList<RoamingCarrier>,
    private val context: Context?
) : RecyclerView.Adapter<RoamingPartnerAdapter.RoamingPartnerViewHolder>() {

    override fun onBindViewHolder(holder: RoamingPartnerViewHolder, position: Int) {
        val country = items[position].country
        holder.countryView.text = country
        val carrier = items[position].carrier
        holder.carrierView.text = carrier
        // Even positions get divider_grey and odd ones white, so position 0 is grey, position 1
        // white and position 2 grey again.
        val color = if (position % 2 == 0) {
            // context must be non-null here, or the !! throws NullPointerException during binding.
            context!!.resources.getColor(R.color.divider_grey)
        } else {
            context!!.resources.getColor(R.color.white)
        }
        holder.row.setBackgroundColor(color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, parentInt: Int): RoamingPartnerViewHolder =
        RoamingPartnerViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.cc_offline_roaming_partner_list_item, parent, false)
        )

    override fun getItemCount(): Int = items.size

    inner class RoamingPartnerViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val row: LinearLayout
        val countryView: TextView
        val carrierView: TextView

        init {
            // The views are looked up once per holder and then reused for every row bound to it.
            row = itemView.findViewById(R.id.llRow)
            countryView = itemView.findViewById(R.id.tvCountry)
            carrierView = itemView.findViewById(R.id.tvPreferredCarrier)
        }
    }

    /**
     * Both fields are CharSequence, so styled text from resources can be shown as well as plain
     * strings.
     */
    data class RoamingCarrier(val country: CharSequence, val carrier: CharSequence)
}
