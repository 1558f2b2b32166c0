package app.support

import zendesk.chat.Chat

/** The app's way into the chat SDK. */
object AdapterFactory {
    @JvmStatic
    fun chat(): Chat = Chat.INSTANCE
}
