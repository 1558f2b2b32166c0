/*
 * Gson request body that sends a single SKU under the key sku.
 */
package com.alsabex.selfcare.v2.shop.view

import com.google.gson.annotations.SerializedName

data class BuyEntertainerRequest(
        @SerializedName("sku")
        val sku: String
)
