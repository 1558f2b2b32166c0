package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import hm.b_2

import java.io.Serializable

/**
 * Numeric fields default to 0 when not passed, so an unset value looks the same as a real 0.
 */
class RatingSummary(
    @field:b_2("code")
    private var code: Int = 0,
    @field:b_2("creation_date")
    private var creationDate: Long = 0,
    private var getCreationDate: Long = 0,
    @field:b_2("priority")
    private var priority: Int = 0,
    @field:b_2("question")
    private var question: String? = null,
    @field:b_2("question_comment")
    private var questionComment: String? = null,
    @field:b_2("question_id")
    private var questionId: Int = 0,
    @field:b_2("trigger")
    private var trigger: String? = null,
    @field:b_2("type")
    private var type: String? = null
) : Serializable {
    /**
     * Only priority is printed. The question text, ids and dates are left out.
     */
    override fun toString(): String {
        return "RatingSummary{" +
                "priority = '" + priority + '\''.toString() +
                "}"
    }
}
