/*
 * Gson model of explore settings: an enabled flag, cookie domain and default URLs, lists of
 * always-enabled and always-disabled users, and a minimum supported version.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class ExploreConfigPayload(
  @SerializedName("enabled")
  val isEnabled: Boolean,
  @SerializedName("cookie_domain_url")
  val cookieDomainUrl: String,
  @SerializedName("default_url")
  val defaultUrl: String,
  @SerializedName("always_enabled")
  val alwaysEnabledUsers: List<String>,
  @SerializedName("always_disabled")
  val alwaysDisabledUsers: List<String>,
  @SerializedName("min_supported_version")
  val minSupportedVersion: Int
)
