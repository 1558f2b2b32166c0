/*
 * Loads shop products and places purchases through the repository, and reports progress, results
 * and failures to the UI through LiveData fields and Rx subjects. Each request is an Rx chain
 * added to the shared CompositeDisposable, which onCleared disposes. The loading field carries a
 * View visibility constant: VISIBLE when a chain subscribes, and GONE when it completes or fails.
 * The helper classes in this package write to this class's loading, paymentResult, showError and
 * pollTrigger fields, and they read preferences.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import extensions.plusAssign
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.error.ErrorMapper
import app.userprefs.UserPreferences
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.shop.model.network.EntertainerRepository
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.view.BuyEntertainerRequest
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import model.entertainer.BuyEntertainerResponse
import model.entertainer.EntertainerPaymentResponse

class EntertainerViewModel(val repository: EntertainerRepository,
                           val preferences: UserPreferences) : ViewModel() {
    val products = MutableLiveData<EntertainerResponse>()
    val popup = MutableLiveData<BuyEntertainerResponse>()
    val paymentResult = MutableLiveData<EntertainerPaymentResponse>()
    val disposables = CompositeDisposable()
    /**
     * Holds View.VISIBLE or View.GONE so the UI can use it directly as a visibility value.
     */
    val loading = MutableLiveData<Int>()
    val showError = MutableLiveData<Boolean>()
    /**
     * Carries a timestamp each time PaymentStatusOnNext handles a payment response; a
     * PublishSubject delivers only to observers already subscribed.
     */
    val pollTrigger = PublishSubject.create<Long>()

    init {
        // Created but never kept
        MutableLiveData<Any>()
    }

    val popups = PublishSubject.create<Action.Popup>()
    val errors = PublishSubject.create<Throwable>()
    val featureFlags: FeatureFlags = FeatureFlagsFactory.let { factory ->
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        require(FeatureFlags::class.java.isInterface && category != null) {
            "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
        }
        Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf(FeatureFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "FeatureFlags")
        ) as FeatureFlags
    }

    fun getProducts(ownerCode: String, useIms: Boolean) {
        // The retry transformer wraps only the shopApi branch; the IMS observable is used as
        // returned, and filter { true } passes every item.
        disposables += (if (useIms) repository.getProductsFromIms(ownerCode) else repository.shopApi.getProducts(
            ownerCode).compose(ObservableIoRetryTransformer(0L))).filter { true }
                .doOnSubscribe { loading.postValue(View.VISIBLE) }
                .doOnComplete { loading.postValue(View.GONE) }
                .subscribe({
                    products.postValue(it)
                }, {
                    // doOnComplete does not run on error, so the spinner is hidden here as well.
                    showError.postValue(true)
                    loading.postValue(View.GONE)
                })
    }

    fun buyProduct(sku: String) {
        // The flag is read on every call, so a change takes effect on the next purchase.
        disposables += (if (featureFlags.shopOrderV2Enabled()) repository.shopApi.buyProductsV2(
            BuyEntertainerRequest(sku)) else repository.shopApi.buyProducts(BuyEntertainerRequest(sku)))
                .compose(ObservableIoRetryTransformer(0L))
                .doOnSubscribe { loading.postValue(View.VISIBLE) }
                .doOnComplete { loading.postValue(View.GONE) }
                .subscribe(ShopEventConsumer(0, this), { e ->
                    ErrorMapper.parseHttpError(e, -1)?.let {
                        // Shows the parsed HTTP error as a popup, using its description or falling
                        // back to its message; if parsing returns null, the generic error flag is
                        // set instead.
                        popup.postValue(
                            BuyEntertainerResponse(title = it.title,
                                message = it.description ?: it.message))
                    } ?: run {
                        showError.postValue(true)
                    }
                    // Both branches forward the raw throwable to errors.
                    errors.onNext(e)
                    loading.postValue(View.GONE)
                })
    }

    /** Buys the variant picked, or a result without variants under its id (the owner code when it has none). */
    fun buyEntertainer(result: EntertainerResponse.Result, code: String?, variant: EntertainerResponse.VariantsItem? = null) {
        // If all three are null, the function returns without making a request.
        buyProduct(variant?.sku ?: result.id ?: code ?: return)
    }

    fun buyProductMonthlyPayment(sku: String) {
        // Unlike the other requests, these callbacks use setValue, which LiveData accepts only on
        // the main thread.
        disposables += repository.shopApi.buyProductsMonthlyPayment(BuyEntertainerRequest(sku))
                .compose(ObservableIoRetryTransformer(0L))
                .doOnSubscribe { loading.setValue(View.VISIBLE) }
                .doOnComplete { loading.setValue(View.GONE) }
                .subscribe({
                    popup.postValue(it)
                }, {
                    showError.setValue(true)
                    loading.setValue(View.GONE)
                })
    }

    override fun onCleared() {
        super.onCleared()
        // This cancels every request still in flight; a disposed CompositeDisposable also disposes
        // anything added to it later.
        disposables.dispose()
    }
}
