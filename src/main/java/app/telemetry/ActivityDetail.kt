/*
 * Gson model for an identifier, its type, a position, an action string and tags of any JSON shape.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class ActivityDetail(
    @SerializedName("identifier")
    val identifier: String?,
    @SerializedName("identifierType")
    val identifierType: String?,
    @SerializedName("position")
    val position: Int?,
    @SerializedName("action")
    val action: String?,
    @SerializedName("tags")
    val tags: Any?
)
