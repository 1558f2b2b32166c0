/*
 * Handles the continue button of the resume-chat dialog: it opens screen 2001 with the saved
 * resume bundle, then closes the dialog.
 */
package com.alsabex.selfcare.help

import com.alsabex.selfcare.ui.dialog.CustomDialog

class ContinueChatListener(private val fragment: ChatHelpFragment) : CustomDialog.CustomDialogData.DismissInterceptor {
    override fun shouldFinish(dialog: CustomDialog): Boolean {
        fragment.mapFragmentFactory?.createFragmentWithArgs(2001, false, fragment.viewModel.resumeBundle)
        dialog.finish()
        // The dialog is already closed here, so false is returned.
        return false
    }
}
