/*
 * Maps the A/B test flag, marked checkUser, and its payload to remote config keys via @Config.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.AbTestPayload

interface AbTestRC {
    @Config(key = "ab_test_enabled", checkUser = true)
    fun isABTestEnabled(): Boolean

    @Config(key = "ab_test_payload")
    fun getABTestPayload(): AbTestPayload
}
