/*
 * Callback that requires an EmptyResponse argument, ignores its content and emits true on
 * paySubject.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import app.account.parse.EmptyResponse

internal class PayCreditCapOnSuccess(private val viewModel: CreditCapViewModel) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as EmptyResponse).let {
            viewModel.paySubject.onNext(true)
        }
    }
}
