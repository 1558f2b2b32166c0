/*
 * Loads the shop products for a fixed code when the observing lifecycle reaches ON_CREATE and
 * publishes them through shopData, sending any failure to the logger and to errorSubject. The
 * subscription is kept in a DisposableBag, and onCleared disposes it before completing the public
 * subjects.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.viewmodel

import app.support.AddToDisposables

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import com.alsabex.selfcare.core.repository.AccountSubscriptionRepository
import com.alsabex.selfcare.v2.shop.quiltshop.repo.QuiltShopRepo

import logging.AppLogger

import disposables.DisposableBag

import io.reactivex.subjects.PublishSubject

import pd.ShopEvent
import pd.ShopItem

class WfhViewModel(
    private val repository: QuiltShopRepo,
    accountRepository: AccountSubscriptionRepository
) :
    ViewModel(), LifecycleObserver {

    private val wfhCode = "shop-wfh-special"
    private val disposables = DisposableBag()

    val shopData = MutableLiveData<List<ShopItem>>()
    val completeSignal = PublishSubject.create<ShopEvent>()
    val successSubject = PublishSubject.create<Boolean>()
    val errorSubject = PublishSubject.create<Throwable>()

    private val viewModelPoint = PublishSubject.create<Any>()
    val resultSubject = PublishSubject.create<Pair<Map<String, String>, Boolean>>()

    /**
     * This runs automatically only for a lifecycle this view model is added to as an observer;
     * otherwise it must be called directly.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun getData() {
        val drg = repository.getShopProducts(wfhCode)
            .subscribe({
                // postValue lets the repository emit on any thread, and observers receive the
                // latest list on the main thread.
                shopData.postValue(it)
            }, {
                AppLogger.error(it)
                errorSubject.onNext(it)
            })
        AddToDisposables(disposables, drg)
    }

    override fun onCleared() {
        // Disposing first stops repository callbacks, so no further onNext reaches errorSubject
        // after it is completed below.
        disposables.dispose()
        completeSignal.onComplete()
        successSubject.onComplete()
        errorSubject.onComplete()
        resultSubject.onComplete()
        super.onCleared()
    }
}
