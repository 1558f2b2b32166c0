/*
 * Callback that casts its argument to Throwable, throwing ClassCastException otherwise, and emits
 * it on errorSubject.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

internal class PayCreditCapOnError(private val viewModel: CreditCapViewModel) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as Throwable).let {
            viewModel.errorSubject.onNext(it)
        }
    }
}
