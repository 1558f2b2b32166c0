/*
 * Pairs one ActivityDetail with an ElementHierarchy under the keys activityDetail and
 * elementHierarchy.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class StreamActivity(
    @SerializedName("activityDetail")
    val activityDetail: ActivityDetail?,
    @SerializedName("elementHierarchy")
    val elementHierarchy: ElementHierarchy?
)
