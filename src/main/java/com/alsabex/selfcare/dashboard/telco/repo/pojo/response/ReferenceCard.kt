/*
 * Pairs a reference card summary with its md5 string from JSON; both default to null when absent.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ReferenceCard(
    @field:SerializedName("md5")
    private var md5: String? = null,
    @field:SerializedName("summary")
    private var referenceCardSummary: ReferenceCardSummary? = null
) : Serializable {
    /**
     * Nests the summary's own toString, giving output like ReferenceCard{reference_card_summary =
     * 'ReferenceCardSummary{...}',md5 = 'abc'}.
     */
    override fun toString(): String {
        return "ReferenceCard{" +
                "reference_card_summary = '" + referenceCardSummary + '\''.toString() +
                ",md5 = '" + md5 + '\''.toString() +
                "}"
    }
}
