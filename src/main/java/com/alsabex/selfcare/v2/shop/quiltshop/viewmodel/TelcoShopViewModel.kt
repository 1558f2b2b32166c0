/*
 * Drives the roaming shop. On ON_CREATE it loads the offer groups cached under "shop-roam" and
 * strips sphere items unless the sphere tab is enabled. It also sends add-on and product purchases
 * on the io scheduler and handles their results on the main thread. Results come out as subjects
 * the UI subscribes to: popupSignal for popups to show, purchaseRejectedSignal when a product
 * purchase returns a non-zero status, and purchaseErrorSignal for failed calls. The first accepted
 * product purchase time is stored in preferences. Every observer goes into disposables, which
 * onCleared disposes.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import app.account.parse.PopupResponse
import app.account.parse.PopupWithStatusResponse
import app.userprefs.UserPreferences
import com.alsabex.api.model.account.PopupModel
import com.alsabex.fbrc.SphereRC
import com.alsabex.quilt.repo.CallbackConsumer
import com.alsabex.quilt.repo.CallbackMapper
import com.alsabex.quilt.repo.IndexedLambdaConsumer
import com.alsabex.quilt.repo.SwitchingConsumer
import com.alsabex.selfcare.core.repository.AccountSubscriptionRepository
import com.alsabex.selfcare.dashboard.telco.viewmodel.HelpIndexConsumer
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedConsumer
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.shop.quiltshop.repo.QuiltShopRepo
import extensions.addDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.time.Instant
import logging.AppLogger
import models.Offer
import models.OfferGroup

class TelcoShopViewModel(
        val repository: QuiltShopRepo,
        val shopRepository: AccountSubscriptionRepository,
        val preferences: UserPreferences, sphereRC: SphereRC) : ViewModel(), LifecycleObserver {

    val disposables = CompositeDisposable()
    val offers = MutableLiveData<List<OfferGroup>>()
    val productSignal = PublishSubject.create<Offer>()
    val loadErrorSignal = PublishSubject.create<Boolean>()
    val popupSignal = PublishSubject.create<PopupModel>()
    val purchaseRejectedSignal = PublishSubject.create<Boolean>()
    val purchaseErrorSignal = PublishSubject.create<Throwable>()
    val cacheKey = "shop-roam"
    val featureFlags = FeatureFlags.getInstance()
    /**
     * Read once at construction, so either the remote config flag or the local feature flag
     * enables sphere offers for the life of this view model.
     */
    val sphereTabEnabled = sphereRC.isSphereTabEnabled || featureFlags.sphereTabEnabled()
    val sphereFilterKey = "sphere"

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getData() {
        val request = repository.getOffers(cacheKey)
        val observer = ConsumerSingleObserver<List<OfferGroup>>(CallbackConsumer(15, { result: Any? ->
            val offerGroups = result as List<OfferGroup>
            // Sphere offers are left out unless the sphere tab is enabled
            offers.postValue(if (sphereTabEnabled) offerGroups else offerGroups.map { group ->
                OfferGroup(group.id, group.header,
                        group.items.filter { it.category != sphereFilterKey }, group.type)
            })
        }
        ),
                HelpIndexConsumer({ error ->
                    (error as Throwable)?.let { AppLogger.logError(it) }
                    loadErrorSignal.onNext(true)
                }, 12
                ))
        request.subscribe(observer)
        disposables.addDisposable(observer)
    }

    fun buyAddon(addonId: String?, type: String) {
        // The network call runs on the io scheduler and its callbacks run on the main thread, so
        // the signals emit on the main thread.
        val request = shopRepository.setGeneralAddon(addonId, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<Any?>(SwitchingConsumer(18, { result: Any? ->
                    val instantPopup = result as PopupWithStatusResponse
                    // An add-on result's popup is emitted without checking any status, unlike
                    // buyProducts.
                    popupSignal.onNext(instantPopup.popup)
                }
                ),
                        IndexedLambdaConsumer({ error ->
                            purchaseErrorSignal.onNext(error as Throwable)
                        }, 17
                        ))
        request.subscribe(observer)
        disposables.addDisposable(observer)
    }

    fun buyProducts(productId: String?, date: String, paymentType: String) {
        val request = shopRepository.buyProduct(productId, date, paymentType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<Any?>(CallbackMapper({ result ->
                    val popupResponse = result as PopupResponse
                    // Status 0 takes the success path; any other status emits only
                    // purchaseRejectedSignal and shows no popup.
                    if (popupResponse.status == 0) {
                        // The stored epoch-millisecond value is written only while the key still
                        // reads as the default 0, so it keeps the time of the first accepted
                        // purchase and later ones do not overwrite it.
                        if (preferences.getLong("roam_boost_last_purchase_date", 0L) == 0L) {
                            preferences.setLong(Instant.now().toEpochMilli(), "roam_boost_last_purchase_date")
                        }
                        popupSignal.onNext(popupResponse.popup)
                    } else {
                        purchaseRejectedSignal.onNext(true)
                    }
                }, 14
                ),
                        TaggedConsumer(12, { error: Any? ->
                            (error as Throwable)?.let { purchaseErrorSignal.onNext(it) }
                        }
                        ))
        request.subscribe(observer)
        disposables.addDisposable(observer)
    }

    /**
     * Disposing cancels any purchase or load still in flight, so its result never reaches the
     * signals. Only productSignal, loadErrorSignal and purchaseErrorSignal are completed here.
     */
    override fun onCleared() {
        productSignal.onComplete()
        loadErrorSignal.onComplete()
        purchaseErrorSignal.onComplete()
        disposables.dispose()
        super.onCleared()
    }
}
