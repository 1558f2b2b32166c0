/*
 * Casts its argument to Throwable, so any other type throws, and forwards it to errorSubject.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

internal class PayRoamingCapOnError(private val viewModel: CreditCapViewModel) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as Throwable).let {
            viewModel.errorSubject.onNext(it)
        }
    }
}
