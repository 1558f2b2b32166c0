/*
 * Shows offline-roaming help grouped by platform. Each row has the platform name and a nested
 * vertical list of its guide steps, rendered by GuideItemAdapter from the row's
 * OfflineRoamingPlatformHelp.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.au.R

class PlatformHelpAdapter(val platformList: kotlin.collections.List<OfflineRoamingPlatformHelp>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return platformList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binder = holder as PlatformViewHolder
        val platformHelp = platformList[position]
        binder.title.text = platformHelp.platform
        // Each bind makes a new inner adapter and layout manager, so a recycled row drops the
        // previous platform's steps.
        val adapter = GuideItemAdapter(platformHelp.list)
        binder.list.adapter = adapter
        binder.list.layoutManager = LinearLayoutManager(binder.list.context, LinearLayoutManager.VERTICAL, false)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.cc_offline_roaming_help_list_item, parent, false)
        return PlatformViewHolder(view)
    }


    data class OfflineRoamingPlatformHelp(val platform: String, val list: kotlin.collections.List<GuideItem>) {

        /**
         * Title and description are CharSequence so a spannable with clickable parts can be kept
         * as the title.
         */
        data class GuideItem(val title: CharSequence, val description: CharSequence)
    }

    internal inner class PlatformViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are looked up once when the holder is created and reused on every bind.
         */
        internal val title: TextView = view.findViewById(R.id.platform)
        internal val list = view.findViewById<RecyclerView>(R.id.list)


    }
}
