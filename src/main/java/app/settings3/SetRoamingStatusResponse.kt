/*
 * Holds a response code, -1 by default, and optional processing text.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class SetRoamingStatusResponse(
    @SerializedName("code")
    val code: Int = -1,
    @SerializedName("processing")
    val processing: String? = null
)
