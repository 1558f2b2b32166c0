/*
 * Checks an opt-in treasure event and submits the user's opt-in, and publishes the outcomes
 * through LiveData. Both requests are added to one CompositeDisposable, which is disposed in
 * onCleared. A flag keeps a second opt-in from starting while one is still running.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import extensions.plusAssign
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.userprefs.UserPreferences
import com.alsabex.selfcare.core.repository.AccountSubscriptionRepository
import com.alsabex.selfcare.util.SingleIoRetryTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent
import shop.ShopRepository
import optin.OptInResponse
import optin.OptInTreasure

class ShopViewModel(val repository: ShopRepository,
                    accountRepository: AccountSubscriptionRepository) :
        ViewModel() {
    /**
     * This is true only while an opt-in request is subscribed. For example, a second optIn call
     * made during a pending request returns at once. It is reset in doFinally after success, error
     * or disposal.
     */
    var optedIn = false
    val disposables = CompositeDisposable()

    init {
        // Created but never kept
        MutableLiveData<Int>().setValue(View.GONE)
    }

    val error = MutableLiveData<Boolean>()

    init {
        // Created but never kept
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData(View.GONE)
        KoinJavaComponent.inject<UserPreferences>(UserPreferences::class.java)
    }

    val optInResult = MutableLiveData<OptInResponse>()
    val treasureStatus = MutableLiveData<OptInTreasure>()

    fun checkOptInTreasure() {
        // Clears the previous status so observers see null until the new result arrives.
        treasureStatus.postValue(null)
        disposables += repository.api.getEvents()
                .compose(SingleIoRetryTransformer(0L))
                .subscribe({ res ->
                    treasureStatus.postValue(res)
                }, { e ->
                    treasureStatus.postValue(OptInTreasure())
                })
    }

    fun optIn(eventId: String?) {
        if (optedIn) {
            return
        }
        // doOnSubscribe and doFinally wrap the chain that withRetries returns, so the flag spans
        // that whole chain.
        disposables += androidx.activity.result.RetriesAndTransactions.withRetries(0L, repository.api.optIn(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .doOnSubscribe { optedIn = true }
                .doFinally { optedIn = false }
                .subscribe({ res ->
                    optInResult.postValue(res)
                }, { throwable ->
                    error.postValue(true)
                })
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any pending events or opt-in request. Disposal also triggers doFinally, which
        // resets optedIn.
        disposables.dispose()
    }
}
