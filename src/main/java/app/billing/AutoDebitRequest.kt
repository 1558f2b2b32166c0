/*
 * Request body carrying the auto_debit flag as an optional Boolean.
 */
package app.billing

import com.google.gson.annotations.SerializedName

data class AutoDebitRequest(
        @SerializedName(value = "auto_debit")
        val autoDebit: Boolean? = null
)
