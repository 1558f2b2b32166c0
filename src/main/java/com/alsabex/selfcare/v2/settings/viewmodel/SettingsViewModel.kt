/*
 * Drives a settings screen. It loads the page, sends setting changes to the settings repository,
 * and reports each result as a UiEvent pushed on the uiEvents subject. Changes include the auto
 * boost limit, roaming cap, roaming status, spending alert and generic telco settings. The screen
 * subscribes to uiEvents, since getData throws. Most subscriptions are passed to h1 together with
 * disposables; doAutoBoostApiAndSave instead hands its Disposable back to the caller. Auto boost
 * runs in two steps: onBoostToggle only emits a PendingAction whose runnable is given this view
 * model.
 */
package com.alsabex.selfcare.v2.settings.viewmodel

import app.support.h1
import android.os.Bundle
import androidx.activity.result.RetriesAndTransactions
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.account.AccountStore
import app.dispatch.SettingsActionRunnable
import maintenance.MaintenanceRepository
import app.settings.SettingsUpdate
import app.settings.items.SettingAboutItem
import app.settings.items.SettingItem
import app.settings3.RoamingSetRequest
import app.settings3.RoamingStatus
import app.settings3.SetRoamingStatusResponse
import app.userprefs.UserPreferences
import io.reactivex.Observable
import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.AppPreferences
import com.alsabex.selfcare.data.local.application.AppPreferences2
import com.alsabex.selfcare.data.local.application.ApplicationLocalStore
import com.alsabex.selfcare.model.settings.RoamingInfo
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import timber.log.Timber

/**
 * MaintenanceRepository members not overridden here are forwarded to maintenanceRepository.
 */
class SettingsViewModel(
    private val accountStore: AccountStore,
    private val settingsRepository: SettingsRepository,
    private val maintenanceRepository: MaintenanceRepository,
    val userPreferences: UserPreferences,
    private val appPreferences2: AppPreferences2,
    val applicationLocalStore: ApplicationLocalStore,
    private val appPreferences: AppPreferences
) : BaseViewModel<SettingsViewModel.UiEvent>(), LifecycleObserver, MaintenanceRepository by maintenanceRepository {

    /**
     * A hot subject with no replay, so an event emitted before the screen subscribes, such as
     * Loading from an early refresh, is not seen by it.
     */
    val uiEvents: PublishSubject<UiEvent> =
        PublishSubject.create()

    /**
     * The same subject instance as uiEvents, not a copy, so emitting on either reaches the
     * subscribers of both.
     */
    val uiEventsRef: PublishSubject<UiEvent> = uiEvents

    /**
     * Flipped by doAutoBoostApiAndSave after a successful save; written with postValue, so it may
     * be set off the main thread.
     */
    val autoBoostLive = MutableLiveData<Boolean>()

    /** What the screen showing these settings wants around it: toolbar, bottom bar, back button. */
    val showToolbar = MutableLiveData<Boolean>()
    val showBottomNav = MutableLiveData<Boolean>()
    val showBackButton = MutableLiveData<Boolean>()
    val secondaryLive = MutableLiveData<Boolean>()

    /** Set once the location permission that roaming info needs is granted. */
    val enableLocationForRoaming = MutableLiveData<Boolean>()

    /**
     * Asks the screen to confirm an auto boost switch; the confirmed action saves the limit, -1
     * for on and 0 for off.
     */
    fun onBoostToggle(enabled: Boolean) {
        // Nothing is sent to the server here; the screen decides whether to run the runnable held
        // in the event's onConfirm.
        uiEvents.onNext(UiEvent.PendingAction(enabled, SettingsActionRunnable(if (enabled) -1 else 0, 1, this)))
    }

    // Events of this view model are delivered through uiEvents only.
    override fun getData(): MutableLiveData<UiEvent> {
        throw RuntimeException("Observe from uiState")
    }

    /**
     * Subscriptions returned by doAutoBoostApiAndSave are not in disposables, so they are left to
     * the caller.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        maintenanceRepository.onCleared()
    }

    /**
     * Runs on each ON_START of a lifecycle this object is registered with, so every return to the
     * screen reloads the page.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onRefreshData() {
        val disposable = fetchData("settings", true)
            .flatMap<UiEvent> { result ->
                if (result is MaintenanceRepository.Result.Ok) {
                    val response = result.response
                    // Only an Ok result with at least one widget counts as loaded. Any other
                    // result, or an empty widget list, becomes an error so the fallback below
                    // applies.
                    if (response.widgetList.isNotEmpty()) {
                        return@flatMap Observable.just(
                            UiEvent.QuiltLoaded(
                                quiltResponse = response
                            )
                        )
                    }
                }

                Observable.error(Throwable())
            }
            .startWith(UiEvent.Loading)
            .onErrorReturn {
                Timber.e(it)
                val settingAboutItem = SettingAboutItem()
                val list: List<SettingItem> = listOf(settingAboutItem)
                UiEvent.ItemsLoaded(list)
            }
            .subscribe { uiEvent ->
                uiEvents.onNext(uiEvent)
            }
        h1(disposables, disposable)
    }

    fun doAutoBoostApiAndSave(param: Int): Disposable {
        val apiCall = settingsRepository.postEcosystemValue(param, "autoboost_limit")

        val onSuccess: (JSONObject) -> Unit = { responseData ->
            if (responseData.optInt("code", -1) > -1) {
                val autoBoost = userPreferences.autoBoostToggle
                userPreferences.putInt(param, "autoboost_limit")
                autoBoost.initialized = false
                val value: Boolean? = autoBoostLive.value
                // Toggles the switch state: false becomes true, while true or an unset value
                // becomes false.
                autoBoostLive.postValue(value != null && !value)
                uiEvents.onNext(UiEvent.Saved)
            }
        }

        val onError: (Throwable) -> Unit = {
            uiEvents.onNext(UiEvent.AutoBoostFailed())
        }

        // The caller owns this disposable; it is not added to disposables.
        return apiCall.subscribe(onSuccess, onError)
    }

    fun updateRoamingCap(amount: Float) {
        val apiCall = settingsRepository.setRoamingCapAmount(amount)

        val onSuccess: (Int) -> Unit = {
            if (it > -1) {
                uiEvents.onNext(UiEvent.CapUpdated(amount, true))
            } else {
                uiEvents.onNext(UiEvent.CapUpdated(-1.0f, false))
            }
        }

        val onError: (Throwable) -> Unit = {
            uiEvents.onNext(UiEvent.CapUpdated(-1.0f, false))
        }

        val observer = ConsumerSingleObserver<Int>(onSuccess, onError)
        apiCall.subscribe(observer)
        h1(disposables, observer)
    }

    fun updateRoamingStatus(apiParams: RoamingSetRequest) {

        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // callbacks below emit on the main thread.
        val roamingSingle = RetriesAndTransactions.withRetries(
            2L,
            settingsRepository.api.updateRoamingSettings(apiParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )

        val onSuccess: (SetRoamingStatusResponse) -> Unit = { response ->
            if (response.code > -1) {
                // The success message is the requested value as text, not anything taken from the
                // response.
                uiEvents.onNext(UiEvent.RoamingUpdated(true, apiParams.value.toString()))
            } else {
                uiEvents.onNext(UiEvent.RoamingUpdated(false, null))
            }
        }

        val onError: (Throwable) -> Unit = {
            uiEvents.onNext(UiEvent.RoamingUpdated(false, null))
        }

        val observer = ConsumerSingleObserver<SetRoamingStatusResponse>(onSuccess, onError)
        roamingSingle.subscribe(observer)
        h1(disposables, observer)
    }

    fun updateSpendingAlert(value: Any) {
        val apiCall = settingsRepository.postEcosystemValue(value, "roaming_cap_notification_amount")

        val onSuccess: (JSONObject) -> Unit = {
            if (it.optInt("code", -1) > -1) {
                // The requested value is echoed in both outcomes; only the success flag tells them
                // apart.
                uiEvents.onNext(UiEvent.SpendingUpdated(value, true))
            } else {
                uiEvents.onNext(UiEvent.SpendingUpdated(value, false))
            }
        }

        val onError: (Throwable) -> Unit = {
            uiEvents.onNext(UiEvent.SpendingUpdated(value, false))
        }

        val observer = ConsumerSingleObserver<JSONObject>(onSuccess, onError)
        apiCall.subscribe(observer)
        h1(disposables, observer)
    }

    fun getRoamingInfo(apiKey: String?, data: RoamingInfo?) {
        // Data already at hand is shown directly, without a request.
        if (data != null) {
            uiEvents.onNext(UiEvent.RoamingInfoLoaded(Bundle().apply { putParcelable("roaming_data", data) }))
        } else {
            // For example, settings-roaming-cap becomes roaming_cap, which is also the key looked
            // up in the response map. An unknown key queries no_key.
            val statusApi = when (apiKey) {
                "settings-roaming-cap" -> "roaming_cap"
                "settings-roaming-status" -> "roaming_status"
                "settings-roaming-spending-alert" -> "roaming_spending_alert"
                else -> "no_key"
            }
            settingsRepository.api.getTelcoSettings(statusApi)
                .map {
                    (it[statusApi] as RoamingStatus?) ?: throw IllegalStateException("No response for $statusApi, original arg: $apiKey")
                }
                .map {
                    // A selection that is not a string becomes an empty string, and a missing list
                    // becomes an empty list.
                    RoamingInfo(statusApi, it.title, it.selected as? String ?: "", it.list?.toList() ?: emptyList())
                }
                .map<UiEvent> {
                    UiEvent.RoamingInfoLoaded(Bundle().apply { putParcelable("roaming_data", it) })
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    uiEvents::onNext,
                    { Timber.e(it) }
                ).also {
                    h1(disposables, it)
                }
        }
    }

    fun onSettingsUpdate(settingsUpdate: SettingsUpdate) {
        val json = mutableMapOf<String, String>()
        json.putAll(settingsUpdate.params)
        // Set after putAll, so these two entries replace any same-named keys in the update's
        // params.
        json["prefix"] = accountStore.sessionId
        json["msisdn"] = accountStore.accessToken

        // Loading goes out first. Success then emits Dismissed, and failure emits UpdateFailed
        // with the full request map, including the two added entries.
        settingsRepository.api.updateTelcoSettingsMap(json)
            // A saved setting reloads the page, as a dismissed dialog does.
            .map<UiEvent> { UiEvent.Dismissed }
            .startWith(UiEvent.Loading)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { uiEvents.onNext(it) },
                { uiEvents.onNext(UiEvent.UpdateFailed(it, json)) }
            ).also {
                h1(disposables, it)
            }
    }

    /**
     * Every state and outcome the screen receives through uiEvents. Objects carry no data, while
     * classes carry the result of one request.
     */
    sealed class UiEvent {
        class QuiltLoaded(val quiltResponse: quilt.response.SanitizedQuiltResponse) : UiEvent()

        // Opens the roaming details screen (id 3017) with the given arguments.
        class RoamingInfoLoaded(val args: Bundle?) : UiEvent() {
            val code: Int = 3017
        }

        object Close : UiEvent()

        /**
         * value is -1.0f whenever success is false.
         */
        class CapUpdated(val value: Float, val success: Boolean) : UiEvent()

        class RoamingUpdated(val success: Boolean, val message: String?) : UiEvent()
        class SpendingUpdated(val value: Any, val success: Boolean) : UiEvent()

        class Navigate(val code: Int, val args: Bundle?) : UiEvent()
        /**
         * The action is exposed only as a Runnable through onConfirm, and it may be null.
         */
        class PendingAction(val enabling: Boolean, action: SettingsActionRunnable?) : UiEvent() {
            val onConfirm: Runnable? = action
        }

        class UpdateFailed(val throwable: Throwable, val requestParams: Map<String, String>) : UiEvent()

        object Reset : UiEvent()
        object Saved : UiEvent()
        object Idle : UiEvent()
        object Loading : UiEvent()
        class AutoBoostFailed : UiEvent() {
            /**
             * String resource id for the failure message shown to the user.
             */
            val messageRes: Int = R.string.setting_auto_boost_update_failed_message
        }

        class ItemsLoaded(val items: List<SettingItem>) : UiEvent()

        object Dismissed : UiEvent()

        class ShowRoamingPopup(val item: RoamingPopupItem) : UiEvent()

    }
}
