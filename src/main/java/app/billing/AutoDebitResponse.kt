/*
 * Reply to an auto-debit change, read by Gson using the JSON keys named in each annotation.
 */
package app.billing

import com.google.gson.annotations.SerializedName

/**
 * enabledState holds the auto_debit key, and code stays -1 when the key is absent.
 */
data class AutoDebitResponse(
        @SerializedName(value = "code")
        val code: Int = -1,

        @SerializedName(value = "error")
        val error: String? = null,

        @SerializedName(value = "updated")
        val updated: Boolean? = null,

        @SerializedName(value = "auto_debit")
        val enabledState: Boolean? = null,

        @SerializedName(value = "ban")
        val ban: String? = null
)
