/*
 * Retrofit interface for the help layout and Zendesk ticket endpoints; each call returns an RxJava
 * Single that runs the request when subscribed. Each request carries "VLI-Version" and
 * "VLI-Localize: true" headers.
 */
package help.api

import app.helpcontact.HelpContactUsReq
import io.reactivex.Single
import app.support.model2.ContactUsResponse
import app.support.model2.TicketDetailsResponse
import app.support.model2.TicketRequest
import zendesk.ZendeskSupportResponse
import com.alsabex.selfcare.help.data.HelpResponse
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface HelpApi {
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("layout/help/list")
    fun fetchHelpList(@Body req: HelpContactUsReq): Single<HelpResponse>

    /**
     * Posts to the same path as fetchHelpList but with no request body.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("layout/help/list")
    fun fetchDefaultHelpList(): Single<HelpResponse>

    /**
     * Same path and body as fetchHelpList, but the reply is parsed as ContactUsResponse instead of
     * HelpResponse.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("layout/help/list")
    fun fetchHelpPage(@Body req: HelpContactUsReq): Single<ContactUsResponse>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("zendeskTickets/ticket")
    fun submitZendeskTicket(@Body jsonObject: JsonObject): Single<ZendeskSupportResponse>

    /**
     * Returns the raw Response, so the caller must check the status and parse the body itself.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("zendeskTickets")
    fun getZendeskTickets(): Single<Response<ResponseBody>>

    /**
     * A second way to create a ticket: a typed TicketRequest on a v1 path, while
     * submitZendeskTicket takes a free-form JsonObject on v4.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("customer-service/zendesk/ticket")
    fun createZendeskTicket(@Body request: TicketRequest): Single<TicketDetailsResponse>
}
