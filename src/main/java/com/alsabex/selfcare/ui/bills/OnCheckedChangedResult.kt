/*
 * Callback for an auto-debit response. A code of zero or above applies the response's enabled
 * state to the row and posts the row for redraw. A negative code is logged and posted as a
 * GeneralServiceException. For example, "0" succeeds and "-1" fails.
 */
package com.alsabex.selfcare.ui.bills

import app.billing.AutoDebitResponse
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import kotlin.jvm.internal.Lambda
import logging.AppLogger

internal class OnCheckedChangedResult(val billsPaymentItem: BillsPaymentItem, val viewModel: BillsViewModel, private val position:Int): Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val response = p1 as AutoDebitResponse
        if (response.code.toInt() > -1) {
            // Throws if the row has no autoDebit object.
            billsPaymentItem.paymentType.autoDebit!!.enabled = response.enabledState
            viewModel.autoDebitUpdate.value = Pair(billsPaymentItem, position)
        } else {
            AppLogger.logMessage("Error on update AutoDebit ${response.code}")
            viewModel.error.value = Pair(true, GeneralServiceException(response.code, null, null, "Error on update AutoDebit"))
        }
        return Unit
    }
}
