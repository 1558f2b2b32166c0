/*
 * Shows the chat history of one ticket, which is passed in the arguments under the key
 * `zendeskTicket`. `onAttach` stores the host activity as `MapFragmentFactory`, and `onCreateView`
 * binds the ticket-id label, the progress bar and the list. `onViewCreated` observes the view
 * model's `chatHistory` and `fetchFailed` data and then asks it to fetch the history for the
 * ticket's id.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.faq.viewmodel.ZendeskTicketChatHistoryViewModel
import com.alsabex.selfcare.ui.dialog.discount.ContextObserver
import com.alsabex.selfcare.ui.dialog.discount.DialogObserver
import org.koin.android.ext.android.inject
import ui.map.MapFragmentFactory

class ZendeskTicketChatHistoryFragment : BaseFragment() {
    var listener: MapFragmentFactory? = null
    lateinit var tvTicketID: TextView
    lateinit var progressBar: ProgressBar
    lateinit var chatHistoryList: RecyclerView
    /**
     * `inject` returns a `Lazy`, so the view model is resolved on the first `viewModel.value`
     * access, which happens in `onViewCreated`.
     */
    private val viewModel = inject<ZendeskTicketChatHistoryViewModel>()

    override fun getScreenViewName(): String = ZendeskTicketChatHistoryFragment::class.java.simpleName

    override fun getToolbarTitle(): String = getString(R.string.zendesk_ticket_history_title)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The host activity must implement `MapFragmentFactory`; otherwise this cast throws a
        // `ClassCastException` during attach.
        listener = activity as MapFragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = LayoutInflater.from(container?.context)
            .inflate(R.layout.cc_fragment_help_support_ticket_chat_history_listview, container, false)
        tvTicketID = layout.findViewById(R.id.tvTicketID)
        progressBar = layout.findViewById(R.id.progressBar)
        chatHistoryList = layout.findViewById(R.id.rvTicketChatHistory)
        return layout
    }

    override fun getTagName(): String = ZendeskTicketChatHistoryFragment::class.java.simpleName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are bound to `viewLifecycleOwner`, so they are removed when the view is
        // destroyed and never touch views from a previous view instance.
        viewModel.value.chatHistory.observe(viewLifecycleOwner, DialogObserver(this, 1))
        viewModel.value.fetchFailed.observe(viewLifecycleOwner, ContextObserver(1, this))

        // A ticket must be supplied in the arguments; a missing bundle or key makes the cast to
        // the non-null `ZendeskTicketModel` fail.
        val bundle = arguments as Bundle?
        val serializable = bundle?.getSerializable("zendeskTicket") as ZendeskTicketModel

        // The label reads as the id string resource, a colon, a space and the ticket id, but it is
        // hidden right away.
        tvTicketID.text = getString(R.string.zendesk_ticket_id) + ": " + serializable.id
        tvTicketID.visibility = View.GONE
        viewModel.value.fetchTicketsChatHistory(serializable.id)
    }
}
