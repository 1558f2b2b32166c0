/*
 * Gson model of an optional minimum version and an A/B test string with a Kotlin default of
 * "dashboardRevamp".
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class DashboardRevampPayLoad(
  @SerializedName("min_supported_version")
  val minSupportedVersion: Int? = null,
  @SerializedName("ab_test")
  val abTest: String? = "dashboardRevamp"
)
