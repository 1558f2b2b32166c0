/*
 * Fetches a promotion banner from the repository and publishes it through promotionBanner.
 * loadPromotionBanner wraps the repository single in a SingleMap whose mapper is a ResultAdapter
 * holding the success callback, then subscribes with do-nothing consumers, so the banner reaches
 * the LiveData only through that callback. onCleared disposes the request handle and the shared
 * container, and the nested factory builds the view model around one repository.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alsabex.quilt.repo.ResultAdapter
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PromotionBanner
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.disposables.CompositeDisposable

/**
 * Nothing is added to this container in the code shown, so besides the banner request onCleared
 * only disposes what other callers add.
 */
class DashBoardViewModel (val repository: DashboardRepository ) : ViewModel() {
    val disposables = CompositeDisposable()
    private var bannerSubscription: Disposable? = null

    val promotionBanner = MutableLiveData<PromotionBanner>()
    val bitmap = MutableLiveData<Bitmap>()



    /**
     * Each call starts a new request and overwrites bannerSubscription, so onCleared disposes only
     * the latest one.
     */
    fun loadPromotionBanner() {
        val observable = repository.getPromotionBanner()

        // postValue may be called from any thread, so this works whichever thread the single emits
        // on.
        val onSuccess: (PromotionBanner) -> Unit = {
            promotionBanner.postValue(it)
        }

        @Suppress("UNCHECKED_CAST")
        val single = SingleMap(observable, ResultAdapter(onSuccess as (Any?) -> Any?, 2))
        bannerSubscription = single.subscribeWith(ConsumerSingleObserver(Functions.emptyConsumer(), Functions.emptyConsumer()))


    }
    override fun onCleared() {
        disposables.dispose()
        bannerSubscription?.dispose()
        super.onCleared()
    }
    class ViewModelFactory(val dashboardRepository: DashboardRepository):
            ViewModelProvider.NewInstanceFactory(){
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DashBoardViewModel(dashboardRepository) as T

        }
    }


}
