/*
 * Gson model of the deactivation form: header, description, terms list, two button texts and a
 * nested feedback object, all nullable.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class DeactivationFormPayload(
  @SerializedName("feedback")
  val feedback: Feedback?,
  @SerializedName("terms")
  val terms: List<String>?,
  @SerializedName("header")
  val header: String?,
  @SerializedName("description")
  val description: String?,
  @SerializedName("deactivate_button_text")
  val deactivate_button_text: String?,
  @SerializedName("downgrade_button_text")
  val downgrade_button_text: String?,
) {
  /**
   * Nested object read from the "feedback" key, holding a hint and a title string.
   */
  data class Feedback(
    @SerializedName("hint")
    val hint: String?,
    @SerializedName("title")
    val title: String?,
  )
}
