package com.alsabex.fbrc.data

import hm.b_2

/**
 * auidUrl uses the EndPoint type nested in WebPlanSelect, not a plain string.
 */
class SNSLoginEnabled(
    @b_2("facebook_enabled")
    val facebookEnabled: Boolean,
    @b_2("line_enabled")
    val lineEnabled: Boolean,
    @b_2("google_enabled")
    val googleEnabled: Boolean,
    @b_2("yahoo_enabled")
    val yahooEnabled: Boolean,
    @b_2("auid_enabled")
    val auidEnabled: Boolean,
    @b_2("auid_url")
    val auidUrl: WebPlanSelect.EndPoint
)
