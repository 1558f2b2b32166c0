package com.alsabex.fbrc.data

import hm.b_2

/**
 * minSupportedVersion defaults to null, so version comparisons must handle that case.
 */
data class ClickstreamV2Payload(
  @b_2("min_supported_version") val minSupportedVersion: Int? = null
)
