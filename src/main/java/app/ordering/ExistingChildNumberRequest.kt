/*
 * Gson request body with a service instance number and service type; its JSON keys are camelCase.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

data class ExistingChildNumberRequest(
    @SerializedName("serviceInstanceNumber")
    val serviceInstanceNumber: String? = "",
    @SerializedName("serviceType")
    val serviceType: String? = "",
)
