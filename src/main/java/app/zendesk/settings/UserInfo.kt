package app.zendesk.settings

/** The signed-in user, as support and chat show them to an agent. */
interface UserInfo {
    fun getPhoneNumber(): String?

    fun getServiceInstanceNumber(): String?

    fun getEmail(): String?

    fun getName(): String?

    fun getUserId(): String?

    fun setLastChatTime(timeStamp: Long)
}
