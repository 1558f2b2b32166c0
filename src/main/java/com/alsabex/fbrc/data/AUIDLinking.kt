package com.alsabex.fbrc.data

import hm.b_2

/**
 * Both properties are non-nullable with no defaults, so callers must supply each.
 */
class AUIDLinking(
  @b_2("redirect_url")
  val redirectUrl: String,
  @b_2("auid_url")
  val url: WebPlanSelect.EndPoint
)
