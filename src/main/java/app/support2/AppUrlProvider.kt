/*
 * Adapts AppConfig to ZendeskSettings by returning three of its string fields unchanged, with
 * supportUri as the message URL.
 */
package app.support2

import app.config.AppConfig
import app.zendesk.settings.ZendeskSettings

class AppUrlProvider(private val config: AppConfig) : ZendeskSettings {

    override fun getZenAcctUri(): String {
        return config.zenAcctUri
    }

    override fun getMessageUrl(): String {
        return config.supportUri
    }

    override fun getNewRelicUrl(): String {
        return config.newRelicUrl
    }
}
