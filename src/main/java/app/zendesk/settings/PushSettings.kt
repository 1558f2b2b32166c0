package app.zendesk.settings

/** When the chat asks the user to rate it, and with which words. */
interface PushSettings {
    fun isEnabled(): Boolean

    fun getQuestion2(): String

    fun getBotDisplayName2(): String

    fun getMinimumRequiredAgentResponses(): Int
}
