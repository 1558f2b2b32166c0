/*
 * Handles a confirm-dialog click in one of two ways, chosen by index: reloading a
 * password-protected PDF bill, or confirming a JavaScript dialog result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.ui.activity

import android.content.DialogInterface
import android.webkit.JsResult
import com.stripe.android.view.PaymentAuthWebChromeClient

class ConfirmDialogClickListener(val index: Int,val activity: Any) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The activity argument must match the index, because the cast throws ClassCastException
        // otherwise: with 0 it must be a BillPDFViewActivity, and with any other index it must be
        // a JsResult.
        when (index){
            0 -> {
                val password = (activity as BillPDFViewActivity).passwordInput?.text.toString()
                activity.loadPdf(activity.billUri, password)
            }
            else -> (activity as JsResult).confirm()
        }
    }
}
