/*
 * Serves Result data to the UI through stateLiveData, and implements MaintenanceRepository by
 * forwarding every member to m. loadData subscribes to fetchData, hands each item to onDataLoaded
 * and any error to onError, and keeps the subscription in disposables. The no-argument refresh
 * path is disabled, so loading must go through loadData. m is dereferenced with !!, so it must be
 * non-null before any forwarding member runs.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsPreferenceStore
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import maintenance.MaintenanceRepository
import maintenance.MaintenanceRepository.Result
import io.reactivex.Observable
import extensions.plusAssign

abstract class QuiltViewModel(private val m: MaintenanceRepository?) : BaseViewModel<Result>(),
    MaintenanceRepository {

    /**
     * getData returns this same instance on every call, so observers attached once keep receiving
     * later values.
     */
    val stateLiveData = MutableLiveData<Result>()
    /**
     * Builds a view model with a null m, so any forwarding member throws a NullPointerException.
     */
    class NullQuiltViewModel protected constructor() : QuiltViewModel(null)
    override final fun getData() = stateLiveData

    override final fun onRefreshData() {
        // A quilt load needs an api path and a cache flag, which this no-argument refresh cannot
        // supply, so callers use loadData instead.
        throw UnsupportedOperationException("check loadData() instead - quilt is a special case")
    }

    fun loadData(apiPath: String, isPullToRefresh: Boolean) {
        // isPullToRefresh goes straight through as fetchData's useCache flag. Each call adds a new
        // subscription without disposing earlier ones.
        disposables += fetchData(apiPath, isPullToRefresh)
            .subscribe(::onDataLoaded, ::onError)
    }

    override final fun fetchResult(
        apiPath: String,
        useCache: Boolean,
        headersMap: Map<String, String>, paramsMap: Map<String, String>
    ) = m!!.fetchResult(apiPath, useCache, headersMap, paramsMap)

    /**
     * The parent is cleared before m.
     */
    override final fun onCleared() {
        super.onCleared()
        m!!.onCleared()
    }

    override final val requestManager: AppRequestManager
        get() = m!!.requestManager

    override final fun fetchData(apiPath: String, useCache: Boolean): Observable<Result> {
        return m!!.fetchData(apiPath, useCache)
    }

    override final fun observeAction(): Observable<Action> {
        return m!!.observeAction()
    }

    override final fun postRequest(
        apiPath: String,
        headersMap: Map<String, String>,
        useCache: Boolean
    ): Observable<Result> {
        return m!!.postRequest(apiPath, headersMap, useCache)
    }

    override final fun observeCode(): Observable<Int> {
        return m!!.observeCode()
    }

    override final fun setStatusCode(code: Int) {
        m!!.setStatusCode(code)
    }

    override final fun handleAction(action: Action?) {
        m!!.handleAction(action)
    }

    override final fun getPreferences(): AnalyticsPreferenceStore {
        return m!!.getPreferences()
    }
}
