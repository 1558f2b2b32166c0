/*
 * Gson-filled wrapper around one rewards summary; it is Serializable, equals another dashboard
 * when their summaries are equal, and hashes to 0 when the summary is missing.
 */
package com.alsabex.selfcare.v2.badges.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RewardDashboard : Serializable {

    @SerializedName(value = "summary")
    private var summary: RewardsSummary? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardDashboard) return false
        if (summary != other.summary) return false
        return true
    }

    override fun hashCode(): Int {
        return summary?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RewardDashboard(summary=$summary)"
    }

}
