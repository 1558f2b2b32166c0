/*
 * Loads one spending cap, credit or roaming as chosen by capType, from the bills stream and passes
 * it to onDataLoaded, while getData exposes capLiveData to the base class. Load failures go to
 * errorSubject. paySubject carries payment results from the callback classes. capType must be set
 * before onRefreshData runs.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import androidx.lifecycle.MutableLiveData

import app.referral.CreditCapModel

import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

import disposables.DisposableBag

import io.reactivex.subjects.PublishSubject

class CreditCapViewModel(val billService: BillsRepository) : BaseViewModel<CreditCapModel>() {
    /**
     * capType must equal one of these value strings, such as "roaming_cap", for onRefreshData to
     * match a branch.
     */
    enum class CapType(private val type: String) {
        ROAMING("roaming_cap"),
        CREDIT("credit_cap");

        val value get() = type
    }

    private val disposables2 = DisposableBag()
    val capLiveData = MutableLiveData<CreditCapModel>()
    val paySubject = PublishSubject.create<Boolean>()

    var capType = ""

    override fun getData(): MutableLiveData<CreditCapModel> {
        return capLiveData
    }

    /**
     * Completes paySubject so its observers finish, then disposes the cap subscriptions before the
     * base cleanup.
     */
    override fun onCleared() {
        paySubject.onComplete()
        disposables2.dispose()
        super.onCleared()
    }

    override fun onRefreshData() {
        // Loads only the cap selected by capType; any other value loads nothing
        when (capType) {
            CapType.CREDIT.value -> {
                // Each refresh adds another subscription to disposables2, and earlier ones stay
                // until onCleared.
                billService.bills.map { it.creditCap }.subscribe(
                        { onDataLoaded(it) },
                        { errorSubject.onNext(it) }
                ).let { disposables2.add(it) }
            }
            CapType.ROAMING.value -> {
                billService.bills.map { it.roamingCap }.subscribe(
                        { onDataLoaded(it) },
                        { errorSubject.onNext(it) }
                ).let { disposables2.add(it) }
            }
        }
    }
}
