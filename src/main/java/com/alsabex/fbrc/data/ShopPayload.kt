package com.alsabex.fbrc.data

import hm.b_2

/**
 * All four fields are non-nullable and have no defaults, so each must be supplied.
 */
class ShopPayload(
    @b_2("enabled")
    val enabled: Boolean,
    @b_2("shop_screen_url")
    val shopScreenUrl: String,
    @b_2("ecom_user_id")
    val ecomUserID: String,
    @b_2("ecom_password")
    val ecomUserPassword: String
)
