package com.alsabex.fbrc.data

import hm.b_2

/**
 * minSupportedVersion defaults to null, so an instance can be built with no arguments.
 */
data class MultisimDashboardPayLoad(
    @b_2("min_supported_version")
    val minSupportedVersion: Int? = null
)
