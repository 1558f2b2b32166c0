/*
 * One redirect_links entry of ShopPhonesUrlPayload: a redirect URL with its source.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class RedirectLink(
    @SerializedName("redirect_url")
    val redirectShopUrl: String,
    @SerializedName("source")
    val source: String
)
