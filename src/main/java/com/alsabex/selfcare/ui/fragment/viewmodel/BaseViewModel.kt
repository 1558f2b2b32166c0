/*
 * Base for screen view models that load one value of type T and expose the load as observable
 * flags. A screen calls requestRefresh, which raises a loading or pull flag and then calls the
 * subclass's onRefreshData. The subclass reports back through onDataLoaded or onError, and both of
 * these clear the two flags. onError also picks a banner message through showBanner and pushes the
 * throwable to errorSubject. onCleared disposes the held subscriptions and completes errorSubject,
 * so no event follows it.
 */
package com.alsabex.selfcare.ui.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.au.R
import disposables.DisposableBag
import io.reactivex.subjects.PublishSubject
import logging.AppLogger
import java.net.UnknownHostException

abstract class BaseViewModel<T> : ViewModel() {

    val initialLoading = MutableLiveData(true)
    val isLoading = MutableLiveData(false)
    val isPullRefreshing = MutableLiveData(false)
    val isEmpty = MutableLiveData(false)
    val hasError = MutableLiveData(false)
    val isLoaded = MutableLiveData(false)
    val isFirstLoad = MutableLiveData(true)

    val disposables = DisposableBag()
    val errorSubject = PublishSubject.create<Throwable>()
    val serviceError = MutableLiveData<GeneralServiceException>()
    /**
     * Starts at the no-internet message, the same text showBanner gives for any tag other than
     * 500, 400..499 and -1.
     */
    val bannerText = MutableLiveData<Int>().apply {
        value = R.string.data_loading_error_no_internet_message_banner_no_internet
    }

    public override fun onCleared() {
        disposables.dispose()
        errorSubject.onComplete()
    }

    /**
     * A request made while a pull or a plain load is still running is dropped, so a second gesture
     * during a load does not start another.
     */
    fun requestRefresh(pullRefresh: Boolean) {
        if (isPullRefreshing.value == true) {
            return
        }

        if (isLoading.value == true) {
            return
        }

        setRefreshing(pullRefresh)
        onRefreshData()
    }

    fun setRefreshing(pullRefresh: Boolean) {
        if (pullRefresh) {
            isPullRefreshing.value = true
        } else {
            isLoading.value = true
        }

        hasError.value = false
        isEmpty.value = false
    }

    abstract fun onRefreshData()

    abstract fun getData(): MutableLiveData<T>

    /**
     * Null data leaves the last value in getData() in place but still marks the load as done
     * without error.
     */
    fun onDataLoaded(data: T?) {
        isLoading.value = false
        isPullRefreshing.value = false
        data?.let { getData().value = data }
        isLoaded.value = true
        hasError.value = false
        isEmpty.value = false
    }

    /**
     * With no data yet, the screen is marked empty and a banner is set only for
     * UnknownHostException. With data, a banner is always set: -2 for no host and -1 otherwise.
     * hasError ends true on both paths.
     */
    open fun onError(exception: Throwable) {
        AppLogger.logError(exception)
        errorSubject.onNext(exception)
        isLoading.value = false
        isPullRefreshing.value = false
        val hasData = getData().value != null

        if (!hasData) {
            isEmpty.value = true

            if (exception is UnknownHostException) {
                showBanner(-2)
            }

            hasError.value = true
        } else {

            if (exception is UnknownHostException) {
                showBanner(-2)
            } else {
                showBanner(-1)
            }

            hasError.value = true
        }
    }

    fun showBanner(tag: Int) {
        // Tag 500 gives REFRESH, while 400..499 and -1 give TRY_LATER. Anything else, such as -2
        // or 200, gives NOT_REFRESH.
        val state = if (tag == 500) {
            BannerState.REFRESH
        } else if (tag in 400..499 || tag == -1) {
            BannerState.TRY_LATER
        } else {
            BannerState.NOT_REFRESH
        }

        bannerText.value = state.resId
    }

    enum class BannerState(val resId: Int) {
        REFRESH(R.string.data_loading_error_no_internet_message_banner_retry),
        TRY_LATER(R.string.data_loading_error_no_internet_message_banner_no_retry),
        NOT_REFRESH(R.string.data_loading_error_no_internet_message_banner_no_internet)
    }

}
