package app.billing

import hm.b_2

/**
 * Both date and id are required. Nothing here checks the date's format.
 */
data class EmailResendRequest(
        @b_2(value = "date")
        val date: String,
        @b_2(value = "id")
        val id: String
)
