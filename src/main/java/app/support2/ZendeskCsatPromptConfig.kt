/*
 * Reads the CSAT prompt settings from a remote-config payload, fetching the payload again on every
 * getter call. Missing fields become defaults: disabled, empty text, or four agent responses.
 */
package app.support2

import com.alsabex.fbrc.ZendeskCsatPromptTriggerRC
import app.zendesk.settings.CsatPromptSettings

class ZendeskCsatPromptConfig(private val zdRemoteConfigRC: ZendeskCsatPromptTriggerRC) :
    CsatPromptSettings {

    override fun isEnabled(): Boolean {
        return zdRemoteConfigRC.getZendeskCsatPromptTriggerPayload().enabled ?: false
    }

    override fun getQuestion(): String {
        return zdRemoteConfigRC.getZendeskCsatPromptTriggerPayload().question ?: ""
    }

    override fun getBotDisplayName(): String {
        return zdRemoteConfigRC.getZendeskCsatPromptTriggerPayload().botDisplayName ?: ""
    }

    /**
     * A null field means four agent responses before the rating UI; an explicit value, zero
     * included, is used unchanged.
     */
    override fun getMinimumRequiredAgentResponses(): Int {
        return zdRemoteConfigRC.getZendeskCsatPromptTriggerPayload()
            .minimumRequiredAgentResponsesForRatingUI
            ?: 4
    }
}
