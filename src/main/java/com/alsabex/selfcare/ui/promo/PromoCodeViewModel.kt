/*
 * Loads the promo code screen's state: a refresh puts a pair of lists, available codes first and
 * used codes second, into the LiveData returned by getData. It toggles progressVisibility around
 * the load, and the subscription goes into the inherited disposables.
 */
package com.alsabex.selfcare.ui.promo

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.model.promo.PromoAvailInfo
import com.alsabex.selfcare.model.promo.PromoUsedInfo
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import logging.AppLogger
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import z9.PromoRepository

class PromoCodeViewModel(private val repository: PromoRepository) : BaseViewModel<PromoCodeViewModel.ViewState>() {


    private val data: MutableLiveData<ViewState> = MutableLiveData()

    override fun getData() = data

    val progressVisibility = ObservableField(View.GONE)
    val message = MutableLiveData<String>()

    override fun onRefreshData() {

        // The pair is built from one default PromoAvailInfo and one default PromoUsedInfo. With no
        // scheduler the Single runs on the calling thread, so onRefreshData must be called on the
        // main thread for data.value to be set.
        disposables += Single.just(listOf(PromoAvailInfo()) to listOf(PromoUsedInfo()))
                .doFinally {
                    progressVisibility.set(View.GONE)
                }
                .doOnSubscribe { progressVisibility.set(View.VISIBLE) }
                .subscribe(
                        {
                            data.value = ViewState.Loaded(it)
                        },
                        { AppLogger.logError(it) }
                )

    }


    sealed class ViewState {
        class Loaded(val codes: Pair<List<Any>, List<Any>>) : ViewState()
    }
}
