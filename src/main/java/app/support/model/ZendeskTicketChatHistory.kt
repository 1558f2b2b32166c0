package app.support.model

import hm.b_2

/**
 * count is held as a String, so parse it before any arithmetic.
 */
data class ZendeskTicketChatHistory(
        @b_2("comments")
        var comments: List<Comment>,
        @b_2("ticket_id")
        var ticketID: String,
        @b_2("count")
        var count: String
) {
/**
 * Every field is nullable with an empty-string default, so check both null and empty.
 */
data class Comment(
        @b_2("id")
        var id: String? = "",
        @b_2("type")
        var type: String? = "",
        @b_2("body")
        var body: String? = "",
        @b_2("name")
        var name: String? = "",
        @b_2("role")
        var role: String? = "",
        @b_2("channel")
        var channel: String? = "",
        @b_2("created_at")
        var createdAt: String? = ""
)
}
