package com.alsabex.fbrc.data

import hm.b_2

/**
 * Every field defaults to null, so a no-argument instance is valid.
 */
data class AbTestMetadata(
  @b_2("abs")
  val abs: String? = null,
  @b_2("discover_entrypoint_icon")
  val discoverEntryPointIcon: String? = null,
  @b_2("bonus_entrypoint_icon")
  val bonusEntryPointIcon: String? = null
)
