/*
 * Gson model holding start_date_timestamp as a non-null Long.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class ShopTabHighlightPayload(
    @SerializedName("start_date_timestamp")
    val startDateTimestamp: Long
)
