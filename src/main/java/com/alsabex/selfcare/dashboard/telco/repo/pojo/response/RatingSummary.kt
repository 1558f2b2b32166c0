/*
 * Holds one rating question as Gson reads it from JSON, with the code, creation date, priority,
 * question text and comment, question id, trigger and type; it is Serializable so a Rating holding
 * it can be serialized.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Numeric fields default to 0 rather than null, so an absent key looks the same as a real zero.
 */
class RatingSummary(
    @field:SerializedName("code")
    private var code: Int = 0,
    @field:SerializedName("creation_date")
    private var creationDate: Long = 0,
    private var getCreationDate: Long = 0,
    @field:SerializedName("priority")
    private var priority: Int = 0,
    @field:SerializedName("question")
    private var question: String? = null,
    @field:SerializedName("question_comment")
    private var questionComment: String? = null,
    @field:SerializedName("question_id")
    private var questionId: Int = 0,
    @field:SerializedName("trigger")
    private var trigger: String? = null,
    @field:SerializedName("type")
    private var type: String? = null
) : Serializable {
    /**
     * Prints only priority; with priority 3 the result is RatingSummary{priority = '3'}, and no
     * other field appears.
     */
    override fun toString(): String {
        return "RatingSummary{" +
                "priority = '" + priority + '\''.toString() +
                "}"
    }
}
