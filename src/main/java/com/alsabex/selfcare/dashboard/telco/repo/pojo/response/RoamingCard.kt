/*
 * Pairs a roaming card summary with its md5 string from JSON; both default to null when absent.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RoamingCard(
    @field:SerializedName("md5")
    private var md5: String? = null,
    @field:SerializedName("summary")
    private var roamingCardSummary: RoamingCardSummary? = null
) : Serializable {
    /**
     * Nests the summary's own toString, so a null summary prints as roaming_card_summary = 'null'.
     */
    override fun toString(): String {
        return "RoamingCard{" +
                "roaming_card_summary = '" + roamingCardSummary + '\''.toString() +
                ",md5 = '" + md5 + '\''.toString() +
                "}"
    }
}
