/*
 * Gson model with an enabled flag and two user lists, read from always_enabled_users and
 * always_disabled_users.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class RCPayload(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("always_enabled_users")
    val whitelist: List<String>,
    @SerializedName("always_disabled_users")
    val blacklist: List<String>
)
