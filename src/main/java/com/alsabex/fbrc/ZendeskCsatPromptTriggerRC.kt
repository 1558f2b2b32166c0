/*
 * Reads the Zendesk CSAT prompt trigger payload, whose four fields are all nullable and default to
 * null.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ZendeskCsatPromptTriggerPayload

interface ZendeskCsatPromptTriggerRC {
    @Config(key = "zendesk_csat_prompt_trigger")
    fun getZendeskCsatPromptTriggerPayload(): ZendeskCsatPromptTriggerPayload
}
