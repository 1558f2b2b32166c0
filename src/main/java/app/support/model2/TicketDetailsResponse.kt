/*
 * Gson model of a ticket submission reply. success flags the outcome, the ticket id sits in
 * result, and error details sit in failure.
 */
package app.support.model2

import com.google.gson.annotations.SerializedName

data class TicketDetailsResponse(
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("result")
    var result: Result? = null,
    @SerializedName("failure")
    var failure: Failure? = null
) {
    /**
     * Error details for a failed submission: a numeric code that defaults to 0, a title, message
     * and description, and the list under incorrect_fields.
     */
    data class Failure(
        @SerializedName("code")
        var code: Int = 0,
        @SerializedName("title")
        var title: String,
        @SerializedName("message")
        var message: String,
        @SerializedName("description")
        var description: String,
        @SerializedName("incorrect_fields")
        var incorrectFields: List<String>
    )

    data class Result(
        @SerializedName("ticketId")
        var ticketID: String
    )
}
