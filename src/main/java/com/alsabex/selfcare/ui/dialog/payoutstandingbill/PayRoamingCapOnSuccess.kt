/*
 * Requires an EmptyResponse argument, uses none of its content, and signals success by emitting
 * true on paySubject.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import app.account.parse.EmptyResponse

internal class PayRoamingCapOnSuccess(private val viewModel: CreditCapViewModel) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as EmptyResponse).let {
            viewModel.paySubject.onNext(true)
        }
    }
}
