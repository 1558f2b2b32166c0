/*
 * Starts a Zendesk chat from the activity, using the title and message captured at construction.
 * ZendeskChatClickListener posts it to the main handler with a 400 ms delay.
 */
package com.alsabex.selfcare.v2.main

import app.zendesk.ZendeskNotifications

internal class ZendeskChatRunnable : Runnable {
    private val activity: LegacyDashboardActivity
    private val chatMessage: String

    private val chatTitle: String

    constructor(
        activity: LegacyDashboardActivity,
        chatTitle: String,
        chatMessage: String,
    ) {
        this.activity = activity
        this.chatTitle = chatTitle
        this.chatMessage = chatMessage
    }

    override fun run() {
        ZendeskNotifications.zendeskChat
            .startChat(this.activity, this.chatTitle, this.chatMessage)
    }
}
