/*
 * Reads a numeric code and an optional token from a JSON response.
 */
package profile

import com.google.gson.annotations.SerializedName

data class ValidationResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("token") val token: String?
)
