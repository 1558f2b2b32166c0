/*
 * Turns a LoadPageAction into a subscription on fetchResult. It also implements
 * MaintenanceRepository by forwarding every member to the delegate given at construction. A load
 * runs fetchResult, then flatMap through HandleActionMapper, with HandleActionIdle on subscribe
 * and HandleActionSuccess or HandleActionError taking the outcome, and the subscription goes into
 * disposables. Every forwarding member dereferences the delegate with !!, so it must be non-null
 * before any of them runs.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import app.analytics.AnalyticsPreferenceStore
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.api.model.common.Action
import app.viewmodel2.EventViewModel
import maintenance.MaintenanceRepository
import maintenance.MaintenanceRepository.Result
import quilt.response.SanitizedQuiltResponse
import io.reactivex.Observable
import extensions.plusAssign

/**
 * Handles view actions by loading quilt pages and delegates data access to a [MaintenanceRepository].
 */
abstract class BaseQuiltViewModel(private val delegate: MaintenanceRepository?) : EventViewModel<BaseQuiltViewModel.ViewAction>(),
    MaintenanceRepository {

    /**
     * Builds a view model with a null delegate, so calling any forwarding member on it throws a
     * NullPointerException.
     */
    class NullBaseQuiltViewModel protected constructor() : BaseQuiltViewModel(null)
    sealed class PageState {
        class PageLoaded(val page: SanitizedQuiltResponse) : PageState()
    }

    override final fun handleAction(action: ViewAction) {
        when (action) {
            is ViewAction.LoadPageAction -> {
                // Requests the cache, and turns null headers into an empty map before the call.
                disposables += fetchResult(
                    action.apiPath, true, mapOf(), action.headers ?: emptyMap()
                ).flatMap(HandleActionMapper)
                    .doOnSubscribe(HandleActionIdle(this))
                    .subscribe(HandleActionSuccess(this), HandleActionError(this))
            }
        }

    }

    sealed class ViewAction {
        /**
         * Headers may be null, and handleAction treats null the same as an empty map.
         */
        class LoadPageAction(val apiPath: String, headers: HashMap<String, String>?) : ViewAction() {
            val headers: Map<String, String>? = headers
        }
    }

    /**
     * The parent is cleared before the delegate.
     */
    override final fun onCleared() {
        super.onCleared()
        delegate!!.onCleared()
    }

    override final fun fetchResult(
        apiPath: String,
        useCache: Boolean,
        headersMap: Map<String, String>, paramsMap: Map<String, String>
    ) = delegate!!.fetchResult(apiPath, useCache, headersMap, paramsMap)

    override final val requestManager: AppRequestManager
        get() = delegate!!.requestManager

    /**
     * These overrides are final, so subclasses cannot go around the delegate for data access.
     */
    override final fun fetchData(apiPath: String, useCache: Boolean): Observable<Result> {
        return delegate!!.fetchData(apiPath, useCache)
    }

    override final fun observeAction(): Observable<Action> {
        return delegate!!.observeAction()
    }

    override final fun postRequest(
        apiPath: String,
        headersMap: Map<String, String>,
        useCache: Boolean
    ): Observable<Result> {
        return delegate!!.postRequest(apiPath, headersMap, useCache)
    }

    override final fun observeCode(): Observable<Int> {
        return delegate!!.observeCode()
    }

    override final fun setStatusCode(code: Int) {
        delegate!!.setStatusCode(code)
    }

    override final fun handleAction(action: Action?) {
        delegate!!.handleAction(action)
    }

    override final fun getPreferences(): AnalyticsPreferenceStore {
        return delegate!!.getPreferences()
    }
}
