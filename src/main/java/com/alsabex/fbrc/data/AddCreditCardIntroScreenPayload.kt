/*
 * Gson model of the add-credit-card intro screen texts, each optional and null when missing.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "heading" fills the property named header.
 */
data class AddCreditCardIntroScreenPayload(
  @SerializedName("skip_button_text")
  val skipButtonText: String? = null,
  @SerializedName("heading")
  val header: String? = null,
  @SerializedName("description")
  val description: String? = null,
  @SerializedName("add_card_button_text")
  val addCardButtonText: String? = null
)
