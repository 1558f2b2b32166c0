/*
 * Pairs a rating summary with its md5 string from JSON, and is Serializable so it can be written
 * as a whole together with its summary.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Rating(
    @field:SerializedName("md5")
    private var md5: String? = null,
    @field:SerializedName("summary")
    private var ratingSummary: RatingSummary? = null
) : Serializable {
    /**
     * Nests the summary's own toString, so the output reads like Rating{rating_summary =
     * 'RatingSummary{priority = '2'}',md5 = 'abc'}.
     */
    override fun toString(): String {
        return "Rating{" +
                "rating_summary = '" + ratingSummary + '\''.toString() +
                ",md5 = '" + md5 + '\''.toString() +
                "}"
    }
}
