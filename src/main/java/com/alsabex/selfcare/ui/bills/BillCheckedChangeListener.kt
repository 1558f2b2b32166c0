/*
 * Handles a tap on a bill's auto-debit control by sending the flipped auto-debit flag to the
 * billing API and reporting the outcome to the adapter's view model. The request runs on the io
 * scheduler and is observed on the main thread. Loading is shown on subscribe and hidden on
 * success, and then either onAutoDebitUpdated or onAutoDebitFailed is called. The observer is
 * added to the view model's disposables.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import app.billing.AutoDebitRequest
import com.alsabex.selfcare.core.repository.CallbackAdapter
import com.alsabex.selfcare.dashboard.telco.viewmodel.FaqConstantConsumer
import com.alsabex.selfcare.dashboard.telco.viewmodel.IndexedConsumer
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import extensions.RxUtils as RxExtensions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BillCheckedChangeListener(
    private val owner: BillsTimelineAdapter,
    private val billData: BillsPaymentItem,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = owner.viewModel

        // Toggles the current auto-debit state.
        val isChecked = (billData.paymentType.autoDebit?.enabled ?: false).not()
        val result = AutoDebitRequest(isChecked)

        val request = viewModel.billsRepository.api.setAutoDebit(result)
        val subscribed = request.subscribeOn(Schedulers.io())
        val delayed = androidx.activity.result.RetriesAndTransactions.withRetries(2L, SingleObserveOn(subscribed, AndroidSchedulers.mainThread()))
        val withSubscribe = io.reactivex.internal.operators.single.SingleDoOnSubscribe(
            delayed,
            FaqConstantConsumer({ _: Any? -> viewModel.showLoading() }, 3)
        )
        // hideLoading is attached with doOnSuccess, so it runs only on the success path; an error
        // reaches onAutoDebitFailed without passing through it.
        val withTerminate = io.reactivex.internal.operators.single.SingleDoOnSuccess(
            withSubscribe,
            CallbackAdapter({ _: Any? -> viewModel.hideLoading() }, 3)
        )
        val observer = ConsumerSingleObserver(
            com.alsabex.quilt.repo.CallbackAdapter(
                { _: Any? -> viewModel.onAutoDebitUpdated(billData, position) }, 3
            ),
            IndexedConsumer({ error: Any? -> viewModel.onAutoDebitFailed(error) }, 4)
        )
        withTerminate.subscribe(observer)
        RxExtensions.addDisposable(viewModel.disposables, observer)
    }

}
