/*
 * Binds a fixed list of country and rate pairs to list rows, one row per RoamingCarrier. Each
 * holder looks up its two TextViews once, when it is created, and onBindViewHolder then only
 * copies the pair's text into them.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R

internal class OfflineRoamingRatesAdapter(val rates: List<RoamingCarrier>) : RecyclerView.Adapter<OfflineRoamingRatesAdapter.RateViewHolder>() {
    override fun getItemCount(): Int = rates.size

    override fun onBindViewHolder(holder: RateViewHolder, position: Int) {
        val rate = rates[position]
        holder.countryView.text = rate.country
        holder.rateView.text = rate.rate
    }

    /**
     * The view type is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): RateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cc_offline_roaming_top_countries_list_item, parent, false)
        return RateViewHolder(view)

    }

    internal inner class RateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val countryView: TextView = view.findViewById(R.id.country)
        val rateView: TextView = view.findViewById(R.id.rate)
    }

    /**
     * Holds CharSequence values, so plain strings or styled text both bind directly.
     */
    data class RoamingCarrier(val country: CharSequence, val rate: CharSequence)
}
