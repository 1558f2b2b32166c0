/*
 * Reply carrying one network diagnosis with a usage type, its description and the remaining data.
 */
package app.support.diagnostics

import com.google.gson.annotations.SerializedName

class NetworkDiagnosisResponse {

    /**
     * The JSON key contains a hyphen, so it cannot match a Kotlin property name without this
     * annotation.
     */
    @SerializedName("network-diagnosis")
    val networkDiagnosis: Data? = null

    /**
     * dataLeftKilobytes is read from data_left_in_kb as a Long.
     */
    data class Data(
            @SerializedName("data_usage_type")
            val type: String,

            @SerializedName("data_usage_description")
            val description: String,

            @SerializedName("data_left_in_kb")
            val dataLeftKilobytes: Long

    )

}
