package app.instrumentation.model

import com.google.gson.JsonElement
import hm.b_2

/**
 * Private fields are visible only to generated data-class members and reflection.
 */
data class InstrumentationIdentifier (
    @b_2("identifierId")
    private val identifierId: String?,

    @b_2("identifierType")
    private val identifierType: String?,

    @b_2("extras")
    private val extras: JsonElement?
)
