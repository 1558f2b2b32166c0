/*
 * Gson model of a support response: a status code plus the created ticket's id and URL, all held
 * in private fields.
 */
package zendesk

import com.google.gson.annotations.SerializedName

data class ZendeskSupportResponse(
    @SerializedName("result") private val result: Result,
    @SerializedName("code") private val statusCode: Int
) {
    data class Result(
        @SerializedName("ticket_id") private val ticketId: String,
        @SerializedName("ticket_url") private val ticketUrl: String
    )
}
