/*
 * Gson model of per-provider login flags for Facebook, LINE, Google, Yahoo and auid, with auid_url
 * read into a WebPlanSelect.EndPoint object rather than a plain string.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class SNSLoginEnabled(
    @SerializedName("facebook_enabled")
    val facebookEnabled: Boolean,
    @SerializedName("line_enabled")
    val lineEnabled: Boolean,
    @SerializedName("google_enabled")
    val googleEnabled: Boolean,
    @SerializedName("yahoo_enabled")
    val yahooEnabled: Boolean,
    @SerializedName("auid_enabled")
    val auidEnabled: Boolean,
    @SerializedName("auid_url")
    val auidUrl: WebPlanSelect.EndPoint
)
