/*
 * Loads the user's bills and keeps only those still owing, pays one bill, or requests payment
 * details for all bills. Results leave through LiveData fields and paymentSubject. Load and
 * payment errors go to errorSubject. Every subscription is added to disposables, which onCleared
 * disposes after completing paymentSubject.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import androidx.lifecycle.MutableLiveData
import app.billing.BillPaymentResponse
import app.billing.CvsResponse
import io.reactivex.Observable
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.SingleIoRetryTransformer
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import retrofit2.HttpException

class PayOutstandingBillViewModel(private val repository: BillsRepository) :
    BaseViewModel<List<BillHistoryModel>>() {


    val paymentSubject = PublishSubject.create<BillPaymentResponse>()

    private val data2: MutableLiveData<List<BillHistoryModel>> = MutableLiveData()

    override fun getData() = data2

    val selectedBill = MutableLiveData<BillHistoryModel>()
    val unpaidPriceText = MutableLiveData<String>()
    val cvsData = MutableLiveData<CvsResponse>()
    val errorInfo = MutableLiveData<CvsResponse.CvsError>()
    val loadFailed = MutableLiveData<Boolean>()

    override fun onCleared() {
        // Completing paymentSubject first tells its observers that no more payment replies will
        // come before the subscriptions are torn down.
        paymentSubject.onComplete()
        disposables.dispose()
        super.onCleared()
    }

    override fun onRefreshData() {
        getBillHistory()
    }

    /**
     * A bill is kept only when price minus paid is above zero, with a missing price or paid taken
     * as 0.0. For example, price 40 and paid 40 is dropped, while price 40 and paid null is kept.
     */
    fun getBillHistory() {
        // fetch all bills and show unpaid bills
        disposables.add(
            repository.bills
                .flatMapObservable { Observable.fromIterable(it.bills) }
                .filter { (it.price?.value ?: 0.0) - (it.paid?.value ?: 0.0) > 0.0 }
                .toList()
                .subscribe(::onDataLoaded, { errorSubject.onNext(it) })
        )
    }

    /** Pays the given amount of one bill; the reply goes to paymentSubject, a failure to errorSubject. */
    fun payOutstandingBill(amount: String, invoiceId: String) {
        disposables.add(
            repository.startPayment(amount, invoiceId)
                .subscribe(PaymentSuccessCallback(this), { errorSubject.onNext(it) })
        )
    }

    fun getCvs() {
        disposables.add(
            repository.api.payAllBills()
                .compose(SingleIoRetryTransformer(0L))
                .subscribe({
                    cvsData.postValue(it)
                }, {
                    // For an HTTP error, the error body is parsed as a CvsResponse so its error
                    // reaches errorInfo. A body that cannot be parsed leaves errorInfo unchanged.
                    if (it is HttpException) {
                        val errorBody = it.response()?.errorBody()?.string()
                        val cvsResponse =
                            runCatching { Gson().fromJson(errorBody, CvsResponse::class.java) }.getOrNull()
                        cvsResponse?.error?.let {
                            errorInfo.postValue(it)
                        }
                    }
                    // loadFailed is set on every failure, whether it came from HTTP or not.
                    loadFailed.postValue(true)
                })
        )
    }
}
