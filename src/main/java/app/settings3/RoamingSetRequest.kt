/*
 * Pairs a nullable key with a nullable value of any type.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class RoamingSetRequest(
    @SerializedName("value")
    val value: Any?,
    @SerializedName("key")
    val key: String?
)
