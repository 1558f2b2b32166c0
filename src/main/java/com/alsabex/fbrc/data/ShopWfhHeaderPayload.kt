/*
 * Gson model wrapping one header object whose title and subtitle are declared as non-null strings.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class ShopWfhHeaderPayload(
    @SerializedName("header")
    val header: Header
) {
    data class Header(
        @SerializedName("title")
        val title: String,
        @SerializedName("subtitle")
        val subtitle: String
    )
}
