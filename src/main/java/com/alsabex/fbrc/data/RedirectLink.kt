package com.alsabex.fbrc.data

import hm.b_2

/**
 * Both fields are required. redirectShopUrl is tagged redirect_url.
 */
data class RedirectLink(
    @b_2("redirect_url")
    val redirectShopUrl: String,
    @b_2("source")
    val source: String
)
