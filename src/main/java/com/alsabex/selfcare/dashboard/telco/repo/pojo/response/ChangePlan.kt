/*
 * Wraps the change-plan summary read from the JSON key "summary", and takes its equality and hash
 * from that one nested object.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ChangePlan : Serializable {
    @SerializedName("summary")
    private var changePlanSummary: ChangePlanSummary? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangePlan) return false

        if (changePlanSummary != other.changePlanSummary) return false

        return true
    }

    override fun hashCode(): Int {
        // A null summary hashes to 0 through Kotlin's nullable hashCode, and equals treats two
        // null summaries as matching.
        return changePlanSummary.hashCode()
    }

    override fun toString(): String {
        return "ChangePlan(changePlanSummary=$changePlanSummary)"
    }
}
