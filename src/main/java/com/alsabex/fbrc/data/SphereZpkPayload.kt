package com.alsabex.fbrc.data

import hm.b_2

/**
 * zpk defaults to null, so an instance can be built with no arguments.
 */
data class SphereZpkPayload(
    @b_2("zpk")
    val zpk: String? = null
)
