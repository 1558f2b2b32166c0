package com.alsabex.fbrc.data

import hm.b_2

/**
 * Every property is nullable but has no default, so each must be passed, even as null.
 */
class DeactivationFormPayload(
  @b_2("feedback")
  val feedback: Feedback?,
  @b_2("terms")
  val terms: List<String>?,
  @b_2("header")
  val header: String?,
  @b_2("description")
  val description: String?,
  @b_2("deactivate_button_text")
  val deactivate_button_text: String?,
  @b_2("downgrade_button_text")
  val downgrade_button_text: String?,
) {
  data class Feedback(
    @b_2("hint")
    val hint: String?,
    @b_2("title")
    val title: String?,
  )
}
