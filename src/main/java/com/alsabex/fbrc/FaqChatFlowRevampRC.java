package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.ChatFlowRevampInstrumentationPayload;

public interface FaqChatFlowRevampRC {
    @Config(key = "faq_chat_flow_revamp_enabled", checkUser = true)
    boolean isFaqChatFlowRevampEnabled();

    @Config(key = "faq_chat_flow_revamp_payload")
    ChatFlowRevampInstrumentationPayload getFaqChatFlowRevampPayload();
}
