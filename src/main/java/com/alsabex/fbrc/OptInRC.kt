/*
 * Exposes the opt-in dialog payload read from the opt_in_dialog key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.OptInPayload

interface OptInRC {
    @get:Config(key = "opt_in_dialog")
    val optInDialog: OptInPayload
}
