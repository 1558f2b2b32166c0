package app.support.model

import hm.b_2

/**
 * code may be null, while error is declared non-null.
 */
data class ZendeskTicketChatHistoryResponse(
        @b_2("result")
        var results: List<ZendeskTicketChatHistory>,
        @b_2("error")
        var error: String,
        @b_2("code")
        var code: Int?
)
