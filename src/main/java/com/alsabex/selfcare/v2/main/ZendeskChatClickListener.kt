/*
 * On a dialog button tap, posts a Zendesk chat start with the given title and message to the
 * activity's main handler, to run after 400 ms.
 */
package com.alsabex.selfcare.v2.main

import android.content.DialogInterface

internal class ZendeskChatClickListener(
    private val activity: LegacyDashboardActivity,
    private val chatTitle: String,
    private val chatMessage: String,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.mainHandler.postDelayed(
            ZendeskChatRunnable(activity, chatTitle, chatMessage),
            400L,
        )
    }
}
