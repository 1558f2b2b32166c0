package app.zendesk.settings

/** The chat account and this device's push token for it. */
interface ChatSettings {
    fun getRegistrationToken(): String

    fun getAppKey(): String

    fun getCachedToken(): String?

    fun setCachedToken(token: String?)
}
