/*
 * Exposes the rolling logs switch, marked checkUser, and the payload read from
 * rolling_logs_min_version as minVerCodeAllowed.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.NspireLoggingPayload

interface RollingLogsRC {
    @get:Config(key = "rolling_logs_enabled", checkUser = true)
    val isRollingLogsEnabled: Boolean

    @get:Config(key = "rolling_logs_min_version")
    val minVerCodeAllowed: NspireLoggingPayload
}
