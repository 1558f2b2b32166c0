/*
 * Payment result handler: code 0 yields 1906; any other code, including null, yields 1907 with the
 * response's title and message. runOnUiThread makes the dialog action run on the UI thread
 * whichever thread invokes this.
 */
package com.alsabex.selfcare.ui.dialog

import app.billing.BillPaymentResponse

class PaymentResultCallback(val dialog: CurrentBillPayDialog)
    : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val result = p1 as BillPaymentResponse

        // 1906 reports success, 1907 an error with its title and message
        if (result.code != null && result.code == 0) {
            dialog.runOnUiThread(DialogActionRunnable(
                    1906,
                    dialog, null))
        } else {
            // Each part falls back on its own, so a response with a title but no message keeps its
            // title and uses the generic message.
            val title = result.title ?: dialog.genericErrorTitle
            val message = result.message ?: dialog.genericErrorMessage

            dialog.runOnUiThread(DialogActionRunnable(
                    1907,
                    dialog, Pair(title, message)))
        }
    }
}
