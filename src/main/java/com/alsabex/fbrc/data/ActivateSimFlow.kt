package com.alsabex.fbrc.data

import hm.b_2

/**
 * activateSimUrl may be null even when enabled is true; nothing here ties them.
 */
class ActivateSimFlow(
  @b_2("enabled")
  val enabled: Boolean,
  @b_2("activate_sim_url")
  val activateSimUrl: String?
)
