package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.ZendeskCsatPromptTriggerPayload;

public interface ZendeskCsatPromptTriggerRC {
    @Config(key = "zendesk_csat_prompt_trigger")
    ZendeskCsatPromptTriggerPayload getZendeskCsatPromptTriggerPayload();
}
