package app.billing

import com.google.gson.annotations.SerializedName

/**
 * Data Model for making a payment request
 */
data class BillPaymentRequest(
        @SerializedName(value = "creditCap")
        val creditCap: Boolean?,
        @SerializedName(value = "amount")
        val amount: String?,
        @SerializedName(value = "uuid")
        val uuid: Long?,
        @SerializedName(value = "invoiceId")
        val invoiceId: String?)
