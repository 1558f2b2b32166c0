package com.alsabex.fbrc.data

import hm.b_2

/**
 * header is annotated with "heading", not its own name; every text is optional.
 */
data class AddCreditCardIntroScreenPayload(
  @b_2("skip_button_text")
  val skipButtonText: String? = null,
  @b_2("heading")
  val header: String? = null,
  @b_2("description")
  val description: String? = null,
  @b_2("add_card_button_text")
  val addCardButtonText: String? = null
)
