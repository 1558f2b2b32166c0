/*
 * Passes any Throwable it is invoked with to the view model's errorSubject.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

internal class PaymentErrorCallback(val viewModel: PayOutstandingBillViewModel) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.errorSubject.onNext(error)
    }
}
