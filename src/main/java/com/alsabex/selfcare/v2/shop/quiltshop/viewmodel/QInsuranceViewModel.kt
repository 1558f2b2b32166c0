/*
 * Loads the offer groups cached under "shop-insurance" when its lifecycle owner is created and
 * posts them to offers. On failure it emits true on loadErrorSignal and then logs the error.
 * Observers are collected in disposables, and onCleared cancels them before completing
 * resultSignal and loadErrorSignal.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.alsabex.quilt.repo.QuiltRepoCallbackAdapter
import com.alsabex.selfcare.v2.shop.quiltshop.repo.QuiltShopRepo
import extensions.addDisposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.PublishSubject
import logging.AppLogger
import models.Offer
import models.OfferGroup

class QInsuranceViewModel(val repository: QuiltShopRepo) : ViewModel(), LifecycleObserver {

    val offers = MutableLiveData<List<OfferGroup>>()
    val loadErrorSignal = PublishSubject.create<Boolean>()
    val resultSignal = PublishSubject.create<Offer>()
    val disposables = CompositeDisposable()
    val cacheKey = "shop-insurance"

    /**
     * Triggered by ON_CREATE of the lifecycle this observer is added to; repeated creations issue
     * repeated requests.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getData() {
        val request = repository.getOffers(cacheKey)
        val observer = ConsumerSingleObserver<List<OfferGroup>>(QuiltRepoCallbackAdapter({ result ->
            val offerGroups = result as List<OfferGroup>
            // postValue hands the list to the main thread, since this request sets no observeOn.
            offers.postValue(offerGroups)
        }, 19
        ),
                QuiltRepoCallbackAdapter({ error ->
                    loadErrorSignal.onNext(true)
                    AppLogger.logError(error as Throwable)
                }, 18))
        request.subscribe(observer)
        disposables.addDisposable(observer)
    }

    override fun onCleared() {
        // Disposing first cancels a pending load, so its callbacks do not fire after the subjects
        // complete.
        disposables.dispose()
        resultSignal.onComplete()
        loadErrorSignal.onComplete()
        super.onCleared()
    }

}
