/*
 * Top-level wrapper that serializes a nullable list of records under the "records" key.
 */
package app.analytics2

import com.google.gson.annotations.SerializedName

data class InstrumentationPayload(
    @SerializedName("records")
    private val records: List<InstrumentationRecord>? = null
)
