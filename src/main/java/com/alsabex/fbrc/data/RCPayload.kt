package com.alsabex.fbrc.data

import hm.b_2

/**
 * Property names differ from their tags: whitelist carries always_enabled_users and blacklist
 * carries always_disabled_users.
 */
class RCPayload(
    @b_2("enabled")
    val enabled: Boolean,
    @b_2("always_enabled_users")
    val whitelist: List<String>,
    @b_2("always_disabled_users")
    val blacklist: List<String>
)
