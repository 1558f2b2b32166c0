/*
 * Gson-mapped boost data made of a summary, a detail block and an md5, with value equality that
 * requires the exact same class and compares all three.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Boost : Serializable {

    @SerializedName("summary")
    private var summary: BoostSummary? = null

    /**
     * Read from the JSON key detail, in the singular.
     */
    @SerializedName("detail")
    private var details: BoostDetails? = null

    /**
     * Unlike summary and details, md5 carries no SerializedName key, yet it still counts in equals and
     * hashCode.
     */
    private var md5: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val boost = o as Boost?

        if (if (summary != null) summary != boost!!.summary else boost!!.summary != null) return false
        // boost is already known to be non-null from the previous line's !!, so no further
        // assertion is needed.
        if (if (details != null) details != boost.details else boost.details != null) return false
        return if (md5 != null) md5 == boost.md5 else boost.md5 == null
    }

    override fun hashCode(): Int {
        var result = summary?.hashCode() ?: 0
        result = 31 * result + (details?.hashCode() ?: 0)
        // The hash order of summary, details and md5 matches the comparison order in equals.
        result = 31 * result + (md5?.hashCode() ?: 0)
        return result
    }

    /**
     * The labels use the field names, not the JSON keys.
     */
    override fun toString(): String {
        return "Boost{" +
                "summary = '" + summary + '\''.toString() +
                ",details = '" + details + '\''.toString() +
                ",md5 = '" + md5 + '\''.toString() +
                '}'.toString()
    }
}
