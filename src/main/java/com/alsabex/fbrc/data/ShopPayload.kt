/*
 * Gson model for the shop screen: an enabled flag, its URL, and ecom credentials read from
 * ecom_user_id and ecom_password.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class ShopPayload(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("shop_screen_url")
    val shopScreenUrl: String,
    @SerializedName("ecom_user_id")
    val ecomUserID: String,
    @SerializedName("ecom_password")
    val ecomUserPassword: String
)
