/*
 * Fetches one ticket's chat history from ZendeskApi and shapes it into a ZendeskTicketChatHistory.
 * The request is wrapped with a retry count of 3. It is then filtered so that an empty results
 * list completes the Maybe without a value. Finally it is mapped from the first result.
 */
package com.alsabex.selfcare.core.repository

import api.ZendeskApi
import app.support.model.ZendeskTicketChatHistory
import app.support.model.ZendeskTicketChatHistoryResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.maybe.MaybeFilterSingle
import io.reactivex.internal.operators.maybe.MaybeMap
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.schedulers.Schedulers

class ZendeskTicketHistoryRepository(val zendeskApi: ZendeskApi) {
    fun getZendeskTicketChatHistory(ticketID: String): MaybeMap<ZendeskTicketChatHistoryResponse, ZendeskTicketChatHistory> {
        val response = zendeskApi.getZendeskTicketDetails(ticketID)
        // The request subscribes on Schedulers.io() and delivers its result on the main thread.
        val single =
            androidx.activity.result.RetriesAndTransactions.withRetries(
                3L,
                SingleObserveOn(response.subscribeOn(Schedulers.io()), AndroidSchedulers.mainThread())
            )
        // The filter must come before the map, because the map reads results[0]; without it, an
        // empty list would throw IndexOutOfBoundsException.
        val filter =
            MaybeFilterSingle(single, { zendeskTicketChatHistoryResponse ->
                zendeskTicketChatHistoryResponse.results.isNotEmpty()
            })
        // Only the first result is used; any further results are dropped.
        return MaybeMap(filter, { zendeskTicketChatHistoryResponse ->
                val comments = zendeskTicketChatHistoryResponse.results[0].comments
                val ticketId = zendeskTicketChatHistoryResponse.results[0].ticketID
                // The third constructor argument is the first result's count field, held in a
                // variable named email.
                val email = zendeskTicketChatHistoryResponse.results[0].count
                ZendeskTicketChatHistory(comments, ticketId, email)
            })
    }
}
