package com.alsabex.fbrc.data

import hm.b_2

/**
 * The timestamp is held as a Long, so values beyond the Int range fit.
 */
data class ShopTabHighlightPayload(
    @b_2("start_date_timestamp")
    val startDateTimestamp: Long
)
