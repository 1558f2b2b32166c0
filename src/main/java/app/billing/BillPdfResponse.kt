/*
 * Reply to a bill PDF request, wrapping a BillingFile with a code and message.
 */
package app.billing

import com.google.gson.annotations.SerializedName

data class BillPdfResponse(
        @SerializedName(value = "billing_file")
        val billing_file: BillingFile? = null,

        @SerializedName(value = "code")
        val code: Int? = null,

        @SerializedName(value = "message")
        val message: String? = null
)
