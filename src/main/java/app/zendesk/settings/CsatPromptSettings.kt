package app.zendesk.settings

/** When the chat asks the user to rate it, and with which words. */
interface CsatPromptSettings {
    fun isEnabled(): Boolean

    fun getQuestion(): String

    fun getBotDisplayName(): String

    fun getMinimumRequiredAgentResponses(): Int
}
