/*
 * Loads the payment response that the card setup screen observes. Each fetch creates a new
 * transaction id and stores it through the TxnIdSetter. It then sends that id to
 * saveAndGetCardDetail with the service instance number, a zero amount and the locale's currency
 * code. The call runs on the IO scheduler, delivers on the main thread and is wrapped by
 * withRetries, with progressVisibility shown while it runs. A response is placed in
 * paymentResponse and a failure goes to errorSubject.
 */
package com.alsabex.selfcare.stripe

import android.icu.util.Currency
import android.os.Build
import android.view.View
import androidx.activity.result.RetriesAndTransactions
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.alsabex.api.model.stripe.PaymentResponse
import com.alsabex.selfcare.data.local.application.TxnIdSetter
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import app.payment.PaymentRequest
import util.IdGenerator
import app.userprefs.UserPreferences

class StripeViewModel(private val repository: PaymentRepository,
                      private val userPreferences: UserPreferences,
                      private val localStore: TxnIdSetter) : BaseViewModel<Any>() {

    private val stateLiveData = MutableLiveData<Any>()
    val progressVisibility = ObservableField(View.GONE)

    override fun getData(): MutableLiveData<Any> {
        return stateLiveData
    }

    val paymentResponse = MutableLiveData<PaymentResponse>()

    override fun onRefreshData() {
        fetchPaymentResponse()
    }

    fun fetchPaymentResponse()  {
        val txnId = IdGenerator.newId().toString()
        localStore.setTxnId(txnId)
        val saveNumber = userPreferences.serviceInstanceNumber
        val amountInLineItems = 0.0.toBigDecimal()
        // android.icu.util.Currency needs API 24, so older devices fall back to java.util.Currency
        // with CurrencyMappers.locale.
        val currencyCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Currency.getInstance(CurrencyMappers.icuLocale).currencyCode
        } else {
            java.util.Currency.getInstance(CurrencyMappers.locale).currencyCode
        }
        val paymentRequest = PaymentRequest(txnId, saveNumber, amountInLineItems, currencyCode, PaymentRequest.InstrumentData())
        val single = repository.api.saveAndGetCardDetail(paymentRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // doFinally hides the progress indicator after success, error or disposal, so the
        // indicator does not stay visible after any of them.
        val observer = RetriesAndTransactions.withRetries(3L, single)
            .doFinally { progressVisibility.set(View.GONE) }
            .doOnSubscribe { progressVisibility.set(View.VISIBLE) }
            .subscribe(
                { response -> paymentResponse.value = response },
                { error -> errorSubject.onNext(error) })
        // Each call adds a separate subscription, so a refresh does not cancel an earlier request
        // that is still running.
        disposables += observer
    }
}
