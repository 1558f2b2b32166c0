/*
 * Adapts support tickets into rows showing subject, relative last-update time and a localized
 * status label. The status label gets a colour only for closed and solved tickets. Each holder
 * keeps the state view's background from inflation time. Binding restores that background before
 * applying a colour, so reused rows start from the layout default. A row click hands the ticket,
 * the id 2 and this adapter to HelpClickListener.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.quilt.adapter.cadapters.HelpClickListener
import com.alsabex.selfcare.au.R
import java.util.Locale
import ui.map.MapFragmentFactory

class TicketListAdapter(val context: Context?, val listener: MapFragmentFactory,
                        val tickets: List<ZendeskTicketModel>)
    : RecyclerView.Adapter<TicketListAdapter.TicketViewHolder>() {

    override fun getItemCount(): Int = tickets.size

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        val ticket = tickets[position]
        val subject = ticket.subject
        holder.titleView.text = subject

        // If context is null, the text becomes null. If updatedAt is null, null is formatted into
        // the string. The 60000 ms minimum resolution rounds to minutes, so an update 90 seconds
        // ago reads as one minute ago.
        holder.lastUpdateView.text = context?.run{
            getString(R.string.zendesk_ticket_last_update,
                    ticket.updatedAt?.run {
                        DateUtils.getRelativeTimeSpanString(this.time, System.currentTimeMillis(), 60000L)
                    })
        }

        // The status enum name is lowercased with the root locale before it is matched against
        // the literals below.
        val state = ticket.status.name.lowercase(Locale.ROOT)
        val stateView = holder.stateView


        // Only the closed and solved states set a background colour. Any other state keeps the
        // layout's background and leaves the text as it was.
        stateView.background = holder.stateBackground
        when (state){
            "open" -> stateView.text = context?.getString(R.string.zendesk_chat_status_open)
            "pending" -> stateView.text = context?.getString(R.string.zendesk_chat_status_pending)
            "on_hold" -> stateView.text = context?.getString(R.string.zendesk_chat_status_onhold)
            "closed" -> {
                stateView.text = context?.getString(R.string.zendesk_chat_status_closed)
                stateView.setBackgroundResource(R.color.ticket_color_state_closed)
            }
            "solved" -> {
                stateView.text = context?.getString(R.string.zendesk_chat_status_resolved)
                stateView.setBackgroundResource(R.color.ticket_color_state_open)
            }
        }
        // A new listener is created on each bind, so it always refers to the ticket now bound.
        holder.itemView.setOnClickListener(HelpClickListener(ticket, 2, this))


    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): TicketViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cc_fragment_help_support_ticket_listitem, parent, false)
        return TicketViewHolder(view)

    }

    inner class TicketViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = view.findViewById(R.id.cc_fragment_help_support_ticket_listitem_title)
        val stateView: TextView = view.findViewById(R.id.cc_fragment_help_support_ticket_listitem_state)
        /**
         * Captured right after lookup, before any bind has replaced it, so it is the layout's own
         * background.
         */
        val stateBackground = stateView.background
        val lastUpdateView: TextView = view.findViewById(R.id.cc_fragment_help_support_ticket_listitem_last_update)
    }
}
