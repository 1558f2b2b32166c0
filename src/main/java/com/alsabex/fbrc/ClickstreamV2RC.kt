/*
 * Exposes the click-stream v2 flag and payload as properties whose getters carry the @Config keys.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ClickstreamV2Payload

interface ClickstreamV2RC {
    @get:Config(key = "clickstream_v2_enabled", checkUser = true)
    val clickstreamV2Enabled: Boolean

    @get:Config(key = "clickstream_v2_payload")
    val clickstreamV2Payload: ClickstreamV2Payload
}
