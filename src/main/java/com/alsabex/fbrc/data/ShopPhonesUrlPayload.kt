/*
 * Gson model with a default shop URL and an optional list of RedirectLink entries.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class ShopPhonesUrlPayload(
    @SerializedName("default_url")
    val defaultShopUrl: String,
    @SerializedName("redirect_links")
    val shopPhonesUrl: List<RedirectLink>?
)
