package app.billing

import hm.b_2

/**
 * Every field defaults to null, so billing_file must be checked before use.
 */
data class BillPdfResponse(
        @b_2(value = "billing_file")
        val billing_file: BillingFile? = null,

        @b_2(value = "code")
        val code: Int? = null,

        @b_2(value = "message")
        val message: String? = null
)
