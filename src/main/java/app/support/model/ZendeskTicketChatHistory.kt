/*
 * Gson-mapped comment history for one ticket, holding its comments, the ticket id and a count,
 * with the count kept as a String.
 */
package app.support.model

import com.google.gson.annotations.SerializedName

data class ZendeskTicketChatHistory(
        @SerializedName("comments")
        var comments: List<Comment>,
        @SerializedName("ticket_id")
        var ticketID: String,
        @SerializedName("count")
        var count: String
) {
/**
 * Every field is nullable and defaults to an empty string, so a Comment built in Kotlin with no
 * arguments has all fields empty.
 */
data class Comment(
        @SerializedName("id")
        var id: String? = "",
        @SerializedName("type")
        var type: String? = "",
        @SerializedName("body")
        var body: String? = "",
        @SerializedName("name")
        var name: String? = "",
        @SerializedName("role")
        var role: String? = "",
        @SerializedName("channel")
        var channel: String? = "",
        @SerializedName("created_at")
        var createdAt: String? = ""
)
}
