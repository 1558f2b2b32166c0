package app.billing

import hm.b_2

/**
 * autoDebit defaults to null, which differs from an explicit true or false.
 */
data class AutoDebitRequest(
        @b_2(value = "auto_debit")
        val autoDebit: Boolean? = null
)
