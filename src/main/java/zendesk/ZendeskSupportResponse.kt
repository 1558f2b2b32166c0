package zendesk

import hm.b_2

/**
 * All fields are private, so outside code sees them only through toString and equals.
 */
data class ZendeskSupportResponse(
    @b_2("result") private val result: Result,
    @b_2("code") private val statusCode: Int
) {
    data class Result(
        @b_2("ticket_id") private val ticketId: String,
        @b_2("ticket_url") private val ticketUrl: String
    )
}
