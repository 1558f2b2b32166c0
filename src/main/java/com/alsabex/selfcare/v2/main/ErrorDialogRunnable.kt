/*
 * Shows a dialog with the given title and message, with every other builder option null, and makes
 * it non-cancelable after it is shown.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.selfcare.util.DialogUtils

internal class ErrorDialogRunnable(private val activity: LegacyDashboardActivity,private val errorTitle: String,private val errorMessage: String,) : Runnable {
    public override fun run() {
        val dialog = DialogUtils.buildDialog(this.activity,this.errorTitle,this.errorMessage,null,null,null,null,null,)
        dialog.show()
        dialog.setCancelable(false)
    }
}
