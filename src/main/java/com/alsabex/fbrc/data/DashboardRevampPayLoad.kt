package com.alsabex.fbrc.data

import hm.b_2

/**
 * abTest defaults to "dashboardRevamp", not null, when constructed without it.
 */
data class DashboardRevampPayLoad(
  @b_2("min_supported_version")
  val minSupportedVersion: Int? = null,
  @b_2("ab_test")
  val abTest: String? = "dashboardRevamp"
)
