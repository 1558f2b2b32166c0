/*
 * Fetches the chat history of one support ticket, sending ticketID as the ticketId query parameter
 * and parsing the reply into ZendeskTicketChatHistoryResponse.
 */
package api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import app.support.model.ZendeskTicketChatHistoryResponse

interface ZendeskApi {

    @GET("zendeskTickets/ticketDetails")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getZendeskTicketDetails(@Query("ticketId") ticketID: String): Single<ZendeskTicketChatHistoryResponse>

}
