package app.billing

import hm.b_2

/**
 * Data Model for making a payment request
 */
data class BillPaymentRequest(
        @b_2(value = "creditCap")
        val creditCap: Boolean?,
        @b_2(value = "amount")
        val amount: String?,
        @b_2(value = "uuid")
        val uuid: Long?,
        @b_2(value = "invoiceId")
        val invoiceId: String?)
