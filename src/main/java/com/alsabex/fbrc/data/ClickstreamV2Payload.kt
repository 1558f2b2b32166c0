/*
 * Gson model holding an optional minimum supported version as an integer.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class ClickstreamV2Payload(
  @SerializedName("min_supported_version") val minSupportedVersion: Int? = null
)
