/*
 * Handles the start-new-chat button of the resume dialog: it writes 0 for last_chat_time and drops
 * the resume bundle before closing.
 */
package com.alsabex.selfcare.help

import com.alsabex.selfcare.ui.dialog.CustomDialog

class StartNewChatListener(private val fragment: ChatHelpFragment) : CustomDialog.CustomDialogData.DismissInterceptor {
    override fun shouldFinish(dialog: CustomDialog): Boolean {
        fragment.viewModel.storage.putLong(0L, "last_chat_time")
        fragment.viewModel.resumeBundle = null
        dialog.finish()
        // The dialog has been closed above, so false is returned.
        return false
    }
}
