/*
 * Holds the bills screen's state as LiveData and runs the repository's Rx requests that fill it:
 * the bill timeline, the outstanding bills, a bill PDF and an emailed copy of a bill. Each request
 * shows progressVisibility when subscribed, hides it on success, posts its result to its own
 * LiveData and any failure to error, and adds its subscription to disposables, which onCleared
 * disposes. billId and billEmailParams must be set before downloadBillPdf or billEmailRequest is
 * called. The OnCheckedChanged callbacks write into the same progress, error and autoDebitUpdate
 * fields.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import androidx.activity.result.RetriesAndTransactions
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import app.billing.EmailResendRequest
import com.alsabex.api.model.account.BillFileModel
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.model.bills.BillsCurrentFooterItem
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.model.bills.toBillItems
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapViewModel
import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import extensions.addDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import logging.AppLogger

class BillsViewModel(val billsRepository: BillsRepository): ViewModel(), LifecycleObserver {

    val bills : MutableLiveData<List<BillItem>> = MutableLiveData()
    /**
     * Every subscription made here is added to this. After onCleared disposes it, any subscription
     * added later is disposed at once.
     */
    val disposables =
        CompositeDisposable()

    val progressVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    /**
     * Every error posted by this document's code has true as the Boolean. The Throwable is the
     * failure itself.
     */
    val error: MutableLiveData<Pair<Boolean, Throwable>> = MutableLiveData()
    val isUpdating: MutableLiveData<Boolean> = MutableLiveData()
    val isLoading = MutableLiveData<Boolean>()
    val isRefreshing = MutableLiveData<Boolean>()
    val primaryAction = MutableLiveData<Action>()
    val secondaryAction = MutableLiveData<Action>()
    val billId = MutableLiveData<String>()
    val billEmailParams = MutableLiveData<Pair<String?, String?>>()
    val billCount = MutableLiveData<Int>()

    val billHistory = MutableLiveData<List<BillHistoryModel>>()
    val billFile = MutableLiveData<BillFileModel>()
    val paymentResult = MutableLiveData<BillsCurrentFooterItem.FooterDataHolder>()
    /**
     * Holds the changed row and its adapter position, posted once an auto-debit change has been
     * applied.
     */
    val autoDebitUpdate = MutableLiveData<Pair<BillItem, Int>>()

    val capType: MutableLiveData<CreditCapViewModel.CapType> = MutableLiveData()

    val lastUpdated = MutableLiveData<Long?>()

    // The names the timeline's shared click listeners set these under.
    /** The bill whose PDF is asked for. */
    val selectedBillId get() = billId
    /** The bill and period whose copy is sent by email. */
    val pairLiveData get() = billEmailParams
    /** The pay-now and banner buttons' actions go where the primary action goes. */
    val selectedAction get() = primaryAction
    /**
     * Each alias is a getter that returns the same LiveData object as the field it names, so
     * setting or observing either name reaches the same value.
     */
    val actionLiveData get() = primaryAction
    val selectedItem get() = secondaryAction
    /** The usage-logs row: its observer opens Usage logs (30003). */
    val showDatePicker get() = isLoading

    /**
     * Each constant carries its own name as its status string.
     */
    enum class BillStatus(val status: String) {
        PAID("PAID"),
        OUTSTANDING("OUTSTANDING")
    }

    fun showLoading() {
        progressVisibility.value = View.VISIBLE
    }

    fun hideLoading() {
        progressVisibility.value = View.GONE
    }

    /** The switch was accepted: the row's auto-debit flag flips and the row is redrawn. */
    fun onAutoDebitUpdated(item: BillsPaymentItem, position: Int) {
        // A null enabled counts as false, so it becomes true. If the row has no autoDebit object,
        // the flag is left alone but the row is still posted.
        item.paymentType.autoDebit?.let { it.enabled = !(it.enabled ?: false) }
        autoDebitUpdate.value = Pair(item, position)
    }

    /**
     * An argument that is not a Throwable is dropped without posting an error.
     */
    fun onAutoDebitFailed(throwable: Any?) {
        (throwable as? Throwable)?.let { error.value = Pair(true, it) }
    }

    fun getBillsHistory() {
        // The second doOnSubscribe fills this with the subscribe time. It is then handed to
        // BillsRefreshRunnable, which doFinally runs after success, error or disposal.
        val instantRef = Ref.ObjectRef<Instant?>()
        billsRepository.billTimeline.map {
            // map is used here for its side effect: the converted timeline is posted to bills, and
            // the stream's own value becomes Unit.
            bills.value = it.toBillItems()
        }.doOnSubscribe {
            progressVisibility.value = View.VISIBLE
        }.doOnSuccess {
            progressVisibility.value = View.GONE
        }.doOnSubscribe {
            instantRef.element = Instant.now()
        }.doFinally(BillsRefreshRunnable(this, instantRef)).doOnError {
            error.value = Pair(true, it)
        }.subscribe().let { disposables.addDisposable(it) }
    }

    fun doOutstandingPayment() {
        billsRepository
            .bills
            .flatMapObservable {
                Observable.fromIterable(it.bills)
            }.filter {
                // Missing amounts count as zero, so only bills with something left to pay pass.
                // Price 50 with paid 30 leaves 20 and is kept. Price 50 with paid unset is kept.
                // Price unset with paid 10 gives -10 and is dropped.
                val bill = it.paid?.value ?: 0.0
                ((it.price?.value ?: 0.0) - bill) > 0.0
            }.toList().doOnSubscribe {
                progressVisibility.value = View.VISIBLE
            }.doOnSuccess {
                progressVisibility.value = View.GONE
            }.subscribe({
                billHistory.value = it
            }, {
                AppLogger.logThrowable(it)
                progressVisibility.value = View.GONE
                error.value = Pair(true, it)
            }).let { disposables.addDisposable(it) }
    }

    fun downloadBillPdf() {
        // Does nothing while billId, also exposed as selectedBillId, is unset.
        billId.value?.let {
            billsRepository.downloadBillPdf(it).doOnSubscribe {
                progressVisibility.value = View.VISIBLE
            }.doOnSuccess {
                progressVisibility.value = View.GONE
            }.subscribe(
                {
                    billFile.value = it
                },
                {
                    error.value = Pair(true, it)
                    progressVisibility.value = View.GONE
                }
            ).let { disposables.addDisposable(it) }
        }
    }

    fun billEmailRequest() {
        // Nothing is sent while billEmailParams is unset. The first value is the bill id and the
        // second is the date as epoch milliseconds.
        billEmailParams.value?.let {
            val date = it.second
            RetriesAndTransactions.withRetries(
                0L,
                billsRepository.api.resendBillEmail(
                    EmailResendRequest(
                        date = date?.toLong()?.let {
                            try {
                                val tz: TimeZone = TimeZone.getDefault()
                                val format = SimpleDateFormat("yyyy-MM-dd")
                                format.timeZone = tz
                                format.format(Date(it))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                        } ?: "",
                        id = it.first.orEmpty()
                    )
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            ).doOnSubscribe {
                progressVisibility.value = View.VISIBLE
            }.doOnSuccess {
                progressVisibility.value = View.GONE
            }.subscribe({
                // The response code is what gets posted as billCount.
                billCount.value = it.code
            }, {
                progressVisibility.value = View.GONE
                error.value = Pair(true, it)
            }).let { disposables.addDisposable(it) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops any request still running, so its callbacks no longer write to this view
        // model's LiveData.
        disposables.dispose()
    }

    companion object {
        // JPY puts the mapped value before the symbol, other currencies after it
        @JvmStatic
        fun formatCurrency(currency: Currency): String =
            if (currency.code == "JPY") CurrencyMappers.AmountMapper().apply(currency) + currency.symbol
            else currency.symbol + CurrencyMappers.AmountMapper().apply(currency)
    }
}
