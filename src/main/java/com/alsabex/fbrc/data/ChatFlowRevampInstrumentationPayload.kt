/*
 * Gson model holding an optional A/B test string from the "ab_test" key.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class ChatFlowRevampInstrumentationPayload(
  @SerializedName("ab_test") val abTest: String? = null
)
