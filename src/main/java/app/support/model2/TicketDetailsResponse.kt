package app.support.model2

import hm.b_2

/**
 * success defaults to false, while result and failure default to null.
 */
data class TicketDetailsResponse(
    @b_2("success")
    var success: Boolean = false,
    @b_2("result")
    var result: Result? = null,
    @b_2("failure")
    var failure: Failure? = null
) {
    /**
     * Only code has a default, so the other fields must be supplied.
     */
    data class Failure(
        @b_2("code")
        var code: Int = 0,
        @b_2("title")
        var title: String,
        @b_2("message")
        var message: String,
        @b_2("description")
        var description: String,
        @b_2("incorrect_fields")
        var incorrectFields: List<String>
    )

    data class Result(
        @b_2("ticketId")
        var ticketID: String
    )
}
