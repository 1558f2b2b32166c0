/*
 * Success handler for the support ticket request. It always hides the loading indicator first.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.au.R

internal class HelpViewModelGetSupportTicketsOnSuccess(private val viewModel: HelpViewModel) :
    (List<ZendeskTicketModel>) -> Unit {
    override fun invoke(tickets: List<ZendeskTicketModel>) {
        viewModel.loadingVisibility.postValue(View.GONE)
        // This handler publishes only non-empty lists to ticketsSubject. An empty list becomes the
        // no-support-tickets message instead.
        if (tickets.isNotEmpty()) {
            viewModel.ticketsSubject.onNext(tickets)

        } else
            viewModel.messageSubject.onNext(viewModel.application.getString(R.string.zendesk_ticket_no_support_tickets))
    }
}
