/*
 * Gson model of an identifier, its type and arbitrary JSON extras; every field is private and
 * nullable when the payload omits it.
 */
package app.instrumentation.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class InstrumentationIdentifier (
    @SerializedName("identifierId")
    private val identifierId: String?,

    @SerializedName("identifierType")
    private val identifierType: String?,

    @SerializedName("extras")
    private val extras: JsonElement?
)
