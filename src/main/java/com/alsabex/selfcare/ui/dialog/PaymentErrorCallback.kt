/*
 * Payment error handler: maps the Throwable through ErrorMapper, returns it under result code 1907
 * and closes the dialog.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.Intent
import app.error.ErrorMapper

class PaymentErrorCallback(val dialog: CurrentBillPayDialog) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val error: Throwable = p1 as Throwable
        dialog.setResult(1907, Intent().putExtra("result_throwable", ErrorMapper.fromThrowable(dialog, error)))
        dialog.finish()
    }
}
