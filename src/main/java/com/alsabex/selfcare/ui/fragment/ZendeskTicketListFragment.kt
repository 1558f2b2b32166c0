/*
 * Lists the support tickets passed in through arguments. It does this in a vertical RecyclerView
 * with TicketListAdapter, using the host activity as the adapter's MapFragmentFactory. onAttach
 * must run before onCreateView, because onCreateView reads mContainer.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.au.R
import ui.map.MapFragmentFactory

class ZendeskTicketListFragment: BaseFragment() {
    override fun getTagName() = "ZendeskTicketFrag"
    override fun getTitle(): String = ZendeskTicketListFragment::class.java.simpleName

    /**
     * Falls back to the literal "Tickets" when the fragment has no context.
     */
    override fun getToolbarTitle(): String  = context?.getString(R.string.zendesk_ticket_title) ?: "Tickets"

    lateinit var mContainer: MapFragmentFactory

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A host that does not implement MapFragmentFactory makes this cast throw.
        mContainer = activity as MapFragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        state: Bundle?
    ): View? {
        // Expects a serializable list under "tickets_list". A missing key or missing arguments
        // give null, and the cast to a non-null List then throws.
        val tickets = arguments?.getSerializable("tickets_list") as List<ZendeskTicketModel>

        // The parent must be non-null, since its context is used for inflation.
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.cc_fragment_help_support_tickets_listview, parent, false)

        val recyclerView: RecyclerView? = view?.findViewById(R.id.ticket_recyclerview)

        val adapter = TicketListAdapter(context, mContainer, tickets)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        return view
    }

}
