/*
 * Holds a single success flag read from JSON, false by default.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class GenericResponse(
    @SerializedName("success")
    var success: Boolean = false
)
