/*
 * Gson model that wraps the summary object of a golden circle response; its field is private, so
 * outside this class only toString shows it.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GoldenCircle(
    @SerializedName("summary")
    private val goldenCirclesSummary: GoldenCirclesSummary? = null
) : Serializable {
    override fun toString(): String {
        return "GoldenCircle{" +
                "goldenCirclesSummary = '$goldenCirclesSummary'" +
                "}"
    }
}
