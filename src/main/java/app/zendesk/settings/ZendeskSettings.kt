package app.zendesk.settings

/** Where the help center lives and the ids it is opened with. */
interface ZendeskSettings {
    fun getZenAcctUri(): String

    fun getMessageUrl(): String

    fun getNewRelicUrl(): String
}
