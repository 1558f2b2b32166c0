package com.alsabex.fbrc.data

import hm.b_2

/** When the chat asks for a satisfaction rating, and with which words. */
data class ZendeskCsatPromptTriggerPayload(
  @b_2("enabled") val enabled: Boolean? = null,
  @b_2("question") val question: String? = null,
  @b_2("bot_display_name") val botDisplayName: String? = null,
  @b_2("minimum_required_agent_responses_for_rating_ui") val minimumRequiredAgentResponsesForRatingUI: Int? = null
)

/** Whether a recent chat may be resumed, and for how many seconds. */
data class ZendeskChatPayload(
  @b_2("enable_resume") val enableResume: Boolean? = null,
  @b_2("chat_duration") val chatDuration: Long? = null
)

/** The chat departments a user may pick. */
data class ZendeskDepartmentListPayload(
  @b_2("department_list") val departmentList: List<DepartmentItem>? = null
) {
  data class DepartmentItem(
    @b_2("department_name") val departmentName: String? = null,
    @b_2("department_id") val departmentId: String? = null,
    @b_2("department_label") val departmentLabel: String? = null
  )
}
