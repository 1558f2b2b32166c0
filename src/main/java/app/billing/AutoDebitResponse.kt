package app.billing

import hm.b_2

/**
 * code defaults to -1 when none is given. The other fields default to null.
 */
data class AutoDebitResponse(
        @b_2(value = "code")
        val code: Int = -1,

        @b_2(value = "error")
        val error: String? = null,

        @b_2(value = "updated")
        val updated: Boolean? = null,

        @b_2(value = "auto_debit")
        val enabledState: Boolean? = null,

        @b_2(value = "ban")
        val ban: String? = null
)
