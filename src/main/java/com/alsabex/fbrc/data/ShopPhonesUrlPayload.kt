package com.alsabex.fbrc.data

import hm.b_2

/**
 * defaultShopUrl is required. shopPhonesUrl holds RedirectLink entries and may be null or empty.
 */
class ShopPhonesUrlPayload(
    @b_2("default_url")
    val defaultShopUrl: String,
    @b_2("redirect_links")
    val shopPhonesUrl: List<RedirectLink>?
)
