/*
 * Shows a list of text items in a RecyclerView. Each row numbers its item from 1 ("1.", "2.", …)
 * and makes links in the text clickable.
 */
package com.alsabex.selfcare.ui.fragment

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R

class NetworkHelpAdapter(val items: ArrayList<CharSequence>) : RecyclerView.Adapter<NetworkHelpAdapter.NetworkHelpViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: NetworkHelpViewHolder, position: Int) {
        // Converts a 0-based position into a 1-based label: position 0 shows "1.".
        holder.positionText.text = (position + 1).toString() + "."
        val sequence = items[position]
        val questionText = holder.questionText
        questionText.text = sequence
        // LinkMovementMethod lets taps on URL spans in the text open their links.
        questionText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NetworkHelpViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cc_offline_localnetwork_list_item, parent, false)
        return NetworkHelpViewHolder(view)
    }

    inner class NetworkHelpViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val questionText: TextView = view.findViewById<TextView>(R.id.tvQuestionItem)
        val positionText: TextView = view.findViewById<TextView>(R.id.tvItemPosition)

    }
}
