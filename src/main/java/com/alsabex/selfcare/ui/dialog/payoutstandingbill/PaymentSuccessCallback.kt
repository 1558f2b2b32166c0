/*
 * Serves as the success callback of payOutstandingBill, passing each payment response on to
 * paymentSubject.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import app.billing.BillPaymentResponse

internal class PaymentSuccessCallback(val viewModel: PayOutstandingBillViewModel) :
    (BillPaymentResponse) -> Unit {
    override fun invoke(response: BillPaymentResponse) {
        viewModel.paymentSubject.onNext(response)
    }
}
