/*
 * Loads the offer groups cached under "shop-offers" when its lifecycle owner is created, then
 * posts them to the offers LiveData. A failure is logged and reported as true on loadErrorSignal.
 * The request's observer is kept in disposables so that onCleared can cancel it, and onCleared
 * then completes the error subject.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.core.repository.NavigationAdapter
import com.alsabex.selfcare.dashboard.telco.view.dialog.DispatchConsumerListener
import com.alsabex.selfcare.v2.shop.quiltshop.repo.QuiltShopRepo
import extensions.addDisposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.PublishSubject
import logging.AppLogger
import models.OfferGroup

class OffersViewModel(val repository: QuiltShopRepo) : ViewModel(), LifecycleObserver {

        val offers = MutableLiveData<List<OfferGroup>>()
        val loadErrorSignal = PublishSubject.create<Boolean>()
        val disposables = CompositeDisposable()
        val cacheKey = "shop-offers"

        /**
         * Runs only if this object is registered as an observer of a lifecycle; each ON_CREATE
         * starts a new request.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun getData() {
            val request = repository.getOffers(cacheKey)
            val observer = ConsumerSingleObserver<List<OfferGroup>>(NavigationAdapter({ result ->
                val offerGroups = result as List<OfferGroup>
                // postValue delivers the list on the main thread whatever thread the callback runs
                // on; this request sets no scheduler of its own.
                offers.postValue(offerGroups)
            }, 20
            ),
                    DispatchConsumerListener(16, { error: Any? ->
                        (error as Throwable)?.let { AppLogger.logError(it) }
                        loadErrorSignal.onNext(true)
                    }
                    ))
            request.subscribe(observer)
            // Tracking the observer lets onCleared cancel a request that has not finished yet.
            disposables.addDisposable(observer)
        }

        override fun onCleared() {
            disposables.dispose()
            // After onComplete, later onNext calls on the subject emit nothing, so errors arriving
            // after clearing are not reported.
            loadErrorSignal.onComplete()
            super.onCleared()
        }

}
