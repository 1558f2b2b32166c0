/*
 * Pairs the FAQ chat flow revamp flag, a checkUser function, with its instrumentation payload,
 * which is read through a property getter.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ChatFlowRevampInstrumentationPayload

interface FaqChatFlowRevampRC {
    @Config(key = "faq_chat_flow_revamp_enabled", checkUser = true)
    fun isFaqChatFlowRevampEnabled(): Boolean

    @get:Config(key = "faq_chat_flow_revamp_payload")
    val faqChatFlowRevampPayload: ChatFlowRevampInstrumentationPayload
}
