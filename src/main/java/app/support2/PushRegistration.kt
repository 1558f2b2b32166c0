/*
 * Supplies chat settings: the registration token is read from the local store on every call, the
 * app key comes from AppConfig, and a second token lives only in memory.
 */
package app.support2

import app.config.AppConfig
import com.alsabex.selfcare.data.local.application.ApplicationLocalStore
import app.zendesk.settings.ChatSettings

class PushRegistration(
    private val appConfig: AppConfig,
    private val preferences: ApplicationLocalStore
) : ChatSettings {

    override fun getRegistrationToken(): String {
        return preferences.getString("registration_token")
    }

    override fun getAppKey(): String {
        return appConfig.appKey
    }

    /**
     * Starts null for each instance and is never persisted, unlike registration_token.
     */
    private var cachedToken: String? = null

    override fun getCachedToken(): String? {
        return cachedToken
    }

    override fun setCachedToken(token: String?) {
        cachedToken = token
    }
}
