/*
 * Binds Zendesk ticket chat comments to rows of single TextViews. onBindViewHolder picks the text
 * from the comment's channel. A "web" comment shows the author's name, a formatted time and the
 * body. A "chat" comment shows only the body, and any other channel shows an empty row.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import ui.map.MapFragmentFactory
import app.support.model.ZendeskTicketChatHistory
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone

class TicketChatHistoryAdapter (
        private val navigationHost: MapFragmentFactory?,
        private val tickets: List<ZendeskTicketChatHistory.Comment>
) :
        RecyclerView.Adapter<TicketChatHistoryAdapter.ChatHistoryViewHolder>() {


    override fun getItemCount() = tickets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChatHistoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.zendesk_ticket_chat_history_item_layout, parent, false)
    )

    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int) {
        val ticket = tickets[position]
        // equals on the channel is a plain comparison, so a null or differently cased channel
        // falls through to the empty string.
        val message = if(ticket.channel.equals("web")){
            val createdAt = ticket.createdAt?.let {
                val createdAtDate = androidx.compose.foundation.text.ParseHelpers.parseDate(it, "yyyy-MM-dd'T'HH:mm:ss'Z'")
                // The time uses a 12-hour clock with an AM/PM marker and is rendered in UTC, so
                // 14:05:09 UTC becomes 02:05:09 PM in an English locale.
                val dateFormat: DateFormat = SimpleDateFormat("hh:mm:ss a")
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                dateFormat.format(createdAtDate)
            }
            // The result has the form "name:  (time)  body", with two spaces on each side of the
            // parenthesised time.
            val date = ticket.name + ":  (" + createdAt + ")  " + ticket.body
            date
        }else if(ticket.channel.equals("chat")) {
            ticket.body.toString()
    }else{
        ""
    }
        holder.text.text = message
    }

    inner class ChatHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tv_zendesk_chat)

    }

}
