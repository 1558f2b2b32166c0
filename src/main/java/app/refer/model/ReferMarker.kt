/*
 * Gson-mapped record pairing an "_id" value with a platform string.
 */
package app.refer.model

import com.google.gson.annotations.SerializedName

data class ReferMarker(
        @SerializedName("_id")
        val id: String,
        @SerializedName("platform")
        val platform: String
)
