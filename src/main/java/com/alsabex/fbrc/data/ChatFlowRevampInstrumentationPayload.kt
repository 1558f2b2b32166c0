package com.alsabex.fbrc.data

import hm.b_2

/**
 * abTest defaults to null, unlike DashboardRevampPayLoad's "dashboardRevamp" default.
 */
data class ChatFlowRevampInstrumentationPayload(
  @b_2("ab_test") val abTest: String? = null
)
