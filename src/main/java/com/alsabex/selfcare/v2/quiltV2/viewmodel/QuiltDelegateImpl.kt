/*
 * Loads quilt pages and relays actions and status codes through MaintenanceRepository. fetchData
 * and postRequest both lead into fetchResult. That method reads a bundled JSON resource or the
 * network repo, converts the widgets to sections, and delivers an Ok or Maintenance result on the
 * main thread. Two PublishSubjects pass actions and codes only to current subscribers, without
 * replaying earlier values, and onCleared completes both.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import app.analytics.AnalyticsPreferenceStore
import app.mapping.toSections
import com.alsabex.api.model.common.Action
import com.alsabex.quilt.repo.QuiltV2Repo
import com.alsabex.quilt.repo.model.QuiltResponseV2
import com.alsabex.selfcare.core.di.AppRequestManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import maintenance.MaintenanceRepository
import quilt.response.SanitizedQuiltResponse

class QuiltDelegateImpl(
    private val networkRepo: QuiltV2Repo,
    private val preferences: AnalyticsPreferenceStore,
    override val requestManager: AppRequestManager,
    val gson: Gson
) : MaintenanceRepository {

    private val actions = PublishSubject.create<Action>()
    override fun getPreferences() = preferences

    override fun observeAction(): Observable<Action> = actions

    private val statusCodes = PublishSubject.create<Int>()
    override fun observeCode(): Observable<Int> = statusCodes

    /**
     * The headers are sent with an empty parameter map, and includeEting is passed on as
     * byCacheEnabled.
     */
    override fun postRequest(
        apiPath: String,
        headersMap: Map<String, String>,
        includeEting: Boolean
    ): Observable<MaintenanceRepository.Result> {
        return fetchResult(apiPath, includeEting, headersMap, emptyMap())
    }

    override fun fetchData(
        apiPath: String,
        includeEting: Boolean
    ): Observable<MaintenanceRepository.Result> {
        return postRequest(apiPath, emptyMap(), includeEting)
    }

    override fun handleAction(action: Action?) {
        // A null action is dropped instead of being emitted.
        if (null == action) return
        actions.onNext(action)
    }

    override fun setStatusCode(code: Int) {
        statusCodes.onNext(code)
    }

    override fun fetchResult(
        apiPath: String,
        byCacheEnabled: Boolean,
        headersMap: Map<String, String>,
        paramsMap: Map<String, String>,
    ): Observable<MaintenanceRepository.Result> {
        // A blank path throws IllegalArgumentException at call time, before any stream is built.
        require(apiPath.isNotBlank()) { "apiPath must not be blank" }

        return when {
            // Paths under "assets/" are read from the bundled JSON instead of the network.
            apiPath.startsWith("assets/") -> Observable.defer {
                val json = javaClass.classLoader.getResourceAsStream(apiPath)
                    .bufferedReader()
                    .use { it.readText() }
                // The TypeToken subclass gives Gson the target type.
                Observable.just(gson.fromJson<QuiltResponseV2>(json, QuiltResponseType().type))
            }

            else -> networkRepo.getWidgets(
                path = apiPath,
                forceClearCache = byCacheEnabled,
                headerMap = headersMap,
                paramsMap = paramsMap
            )
        }.map {
            // Both widget lists go through toSections; the other fields are passed across as they
            // are.
            SanitizedQuiltResponse(
                metadata = it.metadata,
                widgetList = it.widgets.toSections(),
                pageWidgets = it.pageWidgets.toSections(),
                error = it.error,
                code = it.code,
                analytics = it.analytics
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Code -44001 becomes Maintenance carrying the error data and code; any other code
                // becomes Ok. This runs on the main thread.
                when (it.code) {
                    -44001 -> MaintenanceRepository.Result.Maintenance(
                        errorData = it.error!!,
                        code = it.code
                    )
                    else -> MaintenanceRepository.Result.Ok(
                        response = it
                    )
                }
            }
    }

    class QuiltResponseType : TypeToken<QuiltResponseV2>()

    /**
     * After completion, later handleAction or setStatusCode calls reach no subscriber.
     */
    override fun onCleared() {
        actions.onComplete()
        statusCodes.onComplete()
    }
}
