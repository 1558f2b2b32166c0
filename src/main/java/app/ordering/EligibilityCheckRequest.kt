/*
 * Gson request body pairing a service instance number with a plan, both defaulting to empty
 * strings.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

data class EligibilityCheckRequest(
    @SerializedName("serviceInstanceNumber")
    val serviceInstanceNumber: String? = "",
    @SerializedName("plan")
    val plan: String? = "",
)
