/*
 * Gson model of A/B test metadata; each field is an optional string that stays null when missing.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class AbTestMetadata(
  @SerializedName("abs")
  val abs: String? = null,
  @SerializedName("discover_entrypoint_icon")
  val discoverEntryPointIcon: String? = null,
  @SerializedName("bonus_entrypoint_icon")
  val bonusEntryPointIcon: String? = null
)
