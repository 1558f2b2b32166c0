package com.alsabex.selfcare.zendesk.model

/** A support chat push: a new agent message, or the end of the chat. */
sealed class ZDPushData(val timestamp: Long, val author: String?, val message: String?) {
    class NewMessage(timestamp: Long, author: String?, message: String?) : ZDPushData(timestamp, author, message)

    class EndChat(timestamp: Long, author: String?, message: String?) : ZDPushData(timestamp, author, message)

    /** The text a notification shows: "author: message", or the message alone without an author. */
    fun displayText(): String =
        if (author.isNullOrEmpty()) message.orEmpty() else "$author: ${message.orEmpty()}"
}
