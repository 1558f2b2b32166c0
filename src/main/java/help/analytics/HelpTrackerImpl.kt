/*
 * Reports help-screen interactions to analytics. Every method sends an InstrumentationLogger event
 * whose action data maps "ab_test" to the current FAQ chat-flow A/B test value, read at the moment
 * of the call. The voicemail and email methods then also send a ClevertapUtils button event owned
 * by CX. The voicemail, email and page-view events are keyed by string resources. The methods
 * share no state and can be called in any order.
 */
package help.analytics

import androidx.compose.ui.layout.MiscHelpers
import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.au.R
import faq.chatflow.FaqChatFlowConfig

class HelpTrackerImpl : HelpTracker {

    override fun trackHelpClick() {
        // Unlike the other methods, this sends fixed UUID strings directly instead of string
        // resources, with no index.
        InstrumentationLogger.sendEvent(
            uuid = "c4708203-a07b-4646-872a-06e049a2f36f",
            identifierType = ViewIdentifierType.uuid,
            index = null,
            actionType = UserAction.click,
            identifierHierarchy = listOf("6900d51a-1058-446c-ac18-9b32e3b10bf2"),
            actionData = MiscHelpers.singletonMap("ab_test", FaqChatFlowConfig.getAbTestOrDefault()),
        )
    }

    override fun trackHelpView() {
        // The page view has no identifier hierarchy, while the voicemail and email clicks below
        // are placed under this same contactus_page_id.
        InstrumentationLogger.logResourceEvent(
            resourceString = R.string.contactus_page_id,
            actionType = UserAction.viewLoaded,
            identifierType = ViewIdentifierType.uuid,
            actionData = MiscHelpers.singletonMap("ab_test", FaqChatFlowConfig.getAbTestOrDefault()),
        )
    }

    override fun trackHelpVoicemail() {
        InstrumentationLogger.logResourceEvent(
            resourceString = R.string.contactus_click_voicemail,
            actionType = UserAction.click,
            identifierType = ViewIdentifierType.uuid,
            identifierHierarchy = listOf(R.string.contactus_page_id),
            actionData = MiscHelpers.singletonMap("ab_test", FaqChatFlowConfig.getAbTestOrDefault()),
        )
        // Sent after the instrumentation event, so one tap yields one event on each channel.
        ClevertapUtils.button(
            item = Item.HelpVoicemail,
            owner = Owner.CX,
        )
    }

    override fun trackHelpEmail() {
        InstrumentationLogger.logResourceEvent(
            resourceString = R.string.contactus_click_helpemail,
            actionType = UserAction.click,
            identifierType = ViewIdentifierType.uuid,
            identifierHierarchy = listOf(R.string.contactus_page_id),
            actionData = MiscHelpers.singletonMap("ab_test", FaqChatFlowConfig.getAbTestOrDefault()),
        )
        ClevertapUtils.button(
            item = Item.HelpEmail,
            owner = Owner.CX,
        )
    }
}
