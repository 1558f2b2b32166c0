package app.support2

import com.alsabex.fbrc.ZendeskCsatPromptTriggerRC
import app.zendesk.settings.PushSettings

class ZendeskCsatPromptConfig(private val zdRemoteConfigRC: ZendeskCsatPromptTriggerRC) :
    PushSettings {

    override fun isEnabled(): Boolean {
        return zdRemoteConfigRC.getZendeskCsatPromptTriggerPayload().enabled ?: false
    }

    override fun getQuestion(): String {
        return zdRemoteConfigRC.getZendeskCsatPromptTriggerPayload().question ?: ""
    }

    override fun getBotDisplayName(): String {
        return zdRemoteConfigRC.getZendeskCsatPromptTriggerPayload().botDisplayName ?: ""
    }

    override fun getMinimumRequiredAgentResponses(): Int {
        return zdRemoteConfigRC.getZendeskCsatPromptTriggerPayload()
            .minimumRequiredAgentResponsesForRatingUI
            ?: 4
    }
}
