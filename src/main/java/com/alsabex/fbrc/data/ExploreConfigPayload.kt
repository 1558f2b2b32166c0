package com.alsabex.fbrc.data

import hm.b_2

/**
 * All properties are non-nullable with no defaults, including both user lists and
 * minSupportedVersion.
 */
class ExploreConfigPayload(
  @b_2("enabled")
  val isEnabled: Boolean,
  @b_2("cookie_domain_url")
  val cookieDomainUrl: String,
  @b_2("default_url")
  val defaultUrl: String,
  @b_2("always_enabled")
  val alwaysEnabledUsers: List<String>,
  @b_2("always_disabled")
  val alwaysDisabledUsers: List<String>,
  @b_2("min_supported_version")
  val minSupportedVersion: Int
)
