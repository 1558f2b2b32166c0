/*
 * Loads a discount add-on and subscribes the user to it, exposing results to the UI through
 * LiveData and ObservableField. When the observing lifecycle reaches ON_CREATE, details are
 * fetched with requestMeta and the add-on is posted to addon. onPurchase then buys the add-on
 * whose id is held in addon and posts its popup. Both requests toggle a visibility field while
 * running and report failures through errorEvent. Their subscriptions are held in one
 * CompositeDisposable that onCleared disposes.
 */
package com.alsabex.selfcare.ui.dialog.discount.model

import android.view.View
import androidx.activity.result.RetriesAndTransactions
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.selfcare.core.repository.AccountSubscriptionRepository
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonRepository
import extensions.RxUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.account.parse.PopupWithStatusResponse

class DiscountAddonViewModel(
    private val repository: DiscountAddonRepository,
    accountRepository: AccountSubscriptionRepository,
) : ViewModel(), LifecycleObserver {

    val addon = MutableLiveData<DiscountAddon>()
    val popup = MutableLiveData<PopupModel>()

    private val disposables = CompositeDisposable()
    /**
     * Read by both requests, so it must be set before ON_CREATE fires to affect the details fetch.
     */
    var requestMeta = ""

    val loadingVisibility = ObservableField<Int>()
    val purchaseVisibility = ObservableField<Int>(View.GONE)
    val errorEvent = MutableLiveData<Boolean>()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Responses without a discountAddon are dropped, so addon is left unchanged and no error
        // is posted.
        RxUtils.addDisposable(
            disposables,
            RetriesAndTransactions.withRetries(
                2L,
                repository.api.fetchDiscountDetails(requestMeta)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            ).filter { true }
                .filter { it.discountAddon != null }
                .doOnSubscribe { loadingVisibility.set(View.VISIBLE) }
                .doFinally { loadingVisibility.set(View.GONE) }
                .map { it.discountAddon }
                .subscribe(
                    { addon.postValue(it) },
                    { errorEvent.postValue(true) },
                ))
    }

    /**
     * If details have not loaded, addon.value is null and a null addonId is passed to the
     * repository.
     */
    fun onPurchase() {
        RxUtils.addDisposable(
            disposables,
            repository.buyDiscountAddon(
                addonId = addon.value?.id,
                requestedAction = PurchaseAddonApiRequest.AddonAction.SUBSCRIBE.value,
                requestMeta = requestMeta
            ).filter { true }
                .doOnSubscribe { purchaseVisibility.set(View.VISIBLE) }
                .doFinally { purchaseVisibility.set(View.GONE) }
                .subscribe(::onPurchaseCompleted, { errorEvent.postValue(true) }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * A nonzero status throws instead of posting the popup, so only status 0 reaches popup.
     */
    private fun onPurchaseCompleted(discountAddonResponse: PopupWithStatusResponse) {
        if (discountAddonResponse.status != 0) error("error")
        popup.postValue(discountAddonResponse.popup)
    }

}
