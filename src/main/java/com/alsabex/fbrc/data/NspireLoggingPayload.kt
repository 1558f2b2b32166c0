package com.alsabex.fbrc.data

import hm.b_2

/**
 * Same shape as MultisimDashboardPayLoad: the version stays null unless it is supplied.
 */
data class NspireLoggingPayload(
    @b_2("min_supported_version")
    val minSupportedVersion: Int? = null
)
