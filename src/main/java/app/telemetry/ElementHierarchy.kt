/*
 * Each node can hold another ElementHierarchy, which forms a chain serialized as nested JSON
 * objects.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class ElementHierarchy(
    @SerializedName("uuid") var uuid: String? = "",
    @SerializedName("position") val position: Int? = null,
    @SerializedName("elementHierarchy") var elementHierarchy: ElementHierarchy? = null
)
