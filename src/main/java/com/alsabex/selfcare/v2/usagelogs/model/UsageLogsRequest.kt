/*
 * Models the usage-logs request body, which Gson serializes under the keys start, end and type.
 */
package com.alsabex.selfcare.v2.usagelogs.model

import com.alsabex.selfcare.au.R
import com.google.gson.annotations.SerializedName

data class UsageLogsRequest(
    @SerializedName("start") val startDate: Long,
    @SerializedName("end") val endDate: Long,
    @SerializedName("type") val usageType: String
) {
    /**
     * The label is a string resource id, and spinner positions index values() in this declaration
     * order.
     */
    enum class UsageType(val label: Int) {
        VOICE(R.string.usage_logs_talktime),
        DATA(R.string.usage_logs_data),
        SMS(R.string.usage_logs_sms),
        MMS(R.string.usage_logs_mms);

        companion object
    }
}
