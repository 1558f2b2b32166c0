package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/** When the chat asks for a satisfaction rating, and with which words. */
data class ZendeskCsatPromptTriggerPayload(
  @SerializedName("enabled") val enabled: Boolean? = null,
  @SerializedName("question") val question: String? = null,
  @SerializedName("bot_display_name") val botDisplayName: String? = null,
  @SerializedName("minimum_required_agent_responses_for_rating_ui") val minimumRequiredAgentResponsesForRatingUI: Int? = null
)

/** Whether a recent chat may be resumed, and for how many seconds. */
data class ZendeskChatPayload(
  @SerializedName("enable_resume") val enableResume: Boolean? = null,
  @SerializedName("chat_duration") val chatDuration: Long? = null
)

/** The chat departments a user may pick. */
data class ZendeskDepartmentListPayload(
  @SerializedName("department_list") val departmentList: List<DepartmentItem>? = null
) {
  data class DepartmentItem(
    @SerializedName("department_name") val departmentName: String? = null,
    @SerializedName("department_id") val departmentId: String? = null,
    @SerializedName("department_label") val departmentLabel: String? = null
  )
}
