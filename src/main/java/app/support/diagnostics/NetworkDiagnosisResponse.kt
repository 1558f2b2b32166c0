package app.support.diagnostics

import hm.b_2

/**
 * Every field defaults to null, so a response without a diagnosis still builds. Callers must check
 * for that before reading it.
 */
class NetworkDiagnosisResponse {

    @b_2("network-diagnosis")
    val networkDiagnosis: Data? = null

    /**
     * Unlike the outer field, these fields are non-null and have no defaults.
     */
    data class Data(
            @b_2("data_usage_type")
            val type: String,

            @b_2("data_usage_description")
            val description: String,

            @b_2("data_left_in_kb")
            val dataLeftKilobytes: Long

    )

}
