/*
 * Runs the dashboard's purchase, subscription and settings requests and reports each outcome back
 * to the screens. Each public method builds a request, calls a repository or API, and adds the
 * resulting subscription to the shared CompositeDisposable. Results go out either through LiveData
 * fields (addon, boost, plan and settings popups, share URL) or through PublishSubjects (popups,
 * actions, refresh signals and errors). Failures become DashboardApiError values, and most flows
 * also record the chosen success or failure action with ClevertapUtils. A PublishSubject does not
 * replay earlier events, so screens must subscribe to the subjects before they call any of these
 * methods.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import app.account.AccountStore
import app.account.parse.PopupWithStatusResponse
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import boost.PurchaseBoostRequest
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.settings.PlanSettingAddon
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.modules.login.api.service.LoginApi
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.repository.AccountSubscriptionRepository
import com.alsabex.selfcare.core.repository.BonusRepository
import com.alsabex.selfcare.core.repository.ServiceHolder
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.secretprefs.categories.JuiceFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import app.error.createDefaultError as defaultServiceError
import app.error.parseHttpError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.api.SubscriptionApi
import app.userprefs.CredentialsPreferences
import app.settings3.PlanSwitchDetails
import app.settings3.PlanSwitchRequest
import app.settings3.SettingsAddonRequest
import app.subscription.JuiceSubscription
import app.subscription.JuiceSubscriptionActionRequest

/**
 * Takes ten collaborators: the repositories and APIs that the requests go to, the session and
 * preference stores used by updatePlanType, and the two flag sets that choose login and error
 * behaviour.
 */
class DashBoardApiViewModel(val coreRepo: AccountSubscriptionRepository,
                            val bonusRepo: BonusRepository,
                            val settingsRepo: SettingsRepository,
                            val addonRepo: ServiceHolder,
                            val juiceRepo: SubscriptionApi,
                            val userSession: AccountStore,
                            val planRepo: CredentialsPreferences,
                            val loginService: LoginApi,
                            val loginFlags: LoginFlags,
                            val juiceFlags: JuiceFlags) : ViewModel() {

    /**
     * Carries the parsed failure to observers of errorSubject. The error can be null, because
     * mapError passes on a nullable parse result when full errors are shown.
     */
    data class DashboardApiError(val error: GeneralServiceException? = null)

    /**
     * Every request subscription made by this view model is added here.
     */
    private val disposables = CompositeDisposable()

    /**
     * The addon result popup from subscribeAddon, tagged with the item id. It is posted only when
     * no popupV2 was configured for success.
     */
    public val addonPopup = MutableLiveData<PopupModel>()
    /**
     * The fallback boost popup, built from the purchase response when the success status has no
     * popupV2.
     */
    public val boostPopup = MutableLiveData<PopupModel>()
    /**
     * Pairs the configured popup, which may be null, with the caller's bundle, so the observer
     * receives back the context it passed in.
     */
    public val settingsResult = MutableLiveData<Pair<Action.Popup?, Bundle?>>()
    /**
     * Receives the success or failure popup after a plan switch, or null when none is configured.
     */
    public val planUpgradePopup = MutableLiveData<Action.Popup?>()

    val shareUrlData = MutableLiveData<String>()
    /**
     * Emits the popup derived from a create-policy or cancel-policy response.
     */
    val insurancePopupSubject = PublishSubject.create<Action.Popup>()

    /**
     * Shared by purchaseBoost, subscribeAddon and subscribeAddonV2 for the configured popupV2
     * popups.
     */
    val popupSubject = PublishSubject.create<Action.Popup>()

    /**
     * Shared error channel for all request methods.
     */
    val errorSubject = PublishSubject.create<DashBoardApiViewModel.DashboardApiError>()

    /**
     * Emits the fixed token "!refresh_juice_subscriptions" after a subscribe or cancel call
     * succeeds.
     */
    val refreshSubject = PublishSubject.create<String>()

    /** Tells screens shown beside the dashboard (the 5G page) that the dashboard was refreshed. */
    val dashboardRefresh = MutableLiveData<Boolean>()

    /**
     * Emits the action built from an activation response's detail.
     */
    val actionSubject = PublishSubject.create<Action>()

    /**
     * Completes four of the subjects, so their observers get onComplete. Any later onNext on a
     * completed subject is ignored.
     */
    override fun onCleared() {
        super.onCleared()
        insurancePopupSubject.onComplete()
        errorSubject.onComplete()
        refreshSubject.onComplete()
        actionSubject.onComplete()
    }

    /**
     * Activate subscription
     */
    fun handleJuiceActivateSubscription(context: MainActivity,
                                        userId: String,
                                        accountId: String?,
                                        subscriptionId: String?) {
        // The apply block runs with the activity as receiver, and the same context is reused to
        // resolve the error strings in mapError.
        context.apply {
            JuiceSubscriptionActionRequest(
                    userId,
                    accountId,
                    listOf(JuiceSubscription(subscriptionId.orEmpty()))
            ).let {
                // The filter drops an empty response list, so the map never indexes an empty list.
                // An empty response therefore emits neither an action nor an error, and only the
                // first entry is used.
                disposables += juiceRepo.activateSubscription(it)
                        .filter { it.isNotEmpty() }
                        .map { it[0] }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Nothing is emitted when the detail is null or cannot be turned into
                            // an action.
                            it.detail?.toAction()?.let { action ->
                                actionSubject.onNext(action)
                            }
                        }, {
                            // Passes through mapError, so the message depends on the error code
                            // and juiceFlags.
                            errorSubject.onNext(mapError(it, context))
                        })
            }
        }
    }

    /**
     * Subscribe or Unsubscribe subscription
     */
    fun handleJuiceSubscriptionAction(context: Context,
                                      userId: String,
                                      accountId: String?,
                                      subscriptionId: String?,
                                      action: String?) {
        // The request wraps a single subscription. A null subscriptionId becomes an empty string.
        disposables += JuiceSubscriptionActionRequest(
                userId = userId,
                sin = accountId,
                subscriptions = listOf(JuiceSubscription(subscriptionId.orEmpty()))
        ).let {
            // Only the exact string "subscribe" activates. Any other value, including null,
            // cancels.
            if (action == "subscribe")
                juiceRepo.activateSubscription(it)
            else
                juiceRepo.cancelSubscription(it)
        }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The response itself is ignored; observers only learn that the subscription
                    // list should be reloaded.
                    refreshSubject.onNext("!refresh_juice_subscriptions")
                }, {
                    errorSubject.onNext(mapError(it, context))
                })
    }

    /**
     * Plan settings upgrade Api
     */
    fun planUpgradeApi(param: PlanSwitchRequest?, planSwitchStatus: PlanSettingAddon.UpdateStatus?) {
        // Posts through postValue, because this chain has no observeOn and its callbacks run on
        // whatever thread the settings stream uses.
        disposables.add(settingsRepo.settingsStore
                .updatePlan("switch", param)
                .subscribe({
                    // Both branches refresh the plan type and post a popup. The popup is null when
                    // the status holds none for that outcome.
                    if (it.success) {
                        val popup = planSwitchStatus?.purchaseSuccess?.popup
                        // Starts a separate profile fetch that is not awaited, so the popup may
                        // appear before the plan type is stored.
                        updatePlanType()
                        planUpgradePopup.postValue(popup)
                        planSwitchStatus?.purchaseSuccess?.let { action ->
                            ClevertapUtils.recordActionEventAsync(action)
                        }
                    } else {
                        val popup = planSwitchStatus?.purchaseFailure?.popup
                        updatePlanType()
                        planUpgradePopup.postValue(popup)
                        planSwitchStatus?.purchaseFailure?.let { action ->
                            ClevertapUtils.recordActionEventAsync(action)
                        }
                    }
                }, {
                    // A request failure reports the error and records the failure action, but
                    // posts no popup.
                    errorSubject.onNext(DashboardApiError(it.parseHttpError(-1)))
                    planSwitchStatus?.purchaseFailure?.let { action ->
                        ClevertapUtils.recordActionEventAsync(action)
                    }
                }))
    }


    fun purchaseBoost(itemId: String?, productPurchaseStatus: DiscountAddon.ProductPurchaseStatus?) {
        val request = PurchaseBoostRequest(itemId)
        // Sends the fields of PurchaseBoostRequest, with action and payment converted to strings.
        disposables.add(coreRepo.api.updateTopup(request.addonId,
                request.action.toString(),
                request.payment.toString(),
                request.startTimeForRoamBoost
        ).subscribe({
            // A configured popupV2 wins. Otherwise a PopupModel is built from the response's
            // title, message, button and deep link, tagged with itemId.
            productPurchaseStatus?.purchaseSuccess?.popupV2?.let {
                popupSubject.onNext(it)
            } ?: run { boostPopup.postValue(PopupModel(it.getTitle(), it.getMessage(), it.getButtonTitle(), it.getDeepLinkUrl(), itemId)) }
        }, {
            // On failure a configured popupV2 replaces the error. errorSubject fires only when
            // there is no failure popupV2.
            productPurchaseStatus?.purchaseFailure?.popupV2?.let {
                popupSubject.onNext(it)
            } ?: run { errorSubject.onNext(DashboardApiError(it.parseHttpError(-1))) }
        }))
    }

    public fun subscribeAddon(itemId: String?,
                              action: String,
                              productPurchaseStatus: DiscountAddon.ProductPurchaseStatus?) {

        // The cast inside map throws if the response is another type, and RxJava routes that
        // exception to the error callback below.
        disposables.add(coreRepo
                .setGeneralAddon(itemId, action)
                .map { it as PopupWithStatusResponse }.subscribe({ result ->
                    result.popup.apply {
                        // Tags the server popup with the purchased item so the observer can tell
                        // which addon it belongs to.
                        productId = itemId
                    }
                    // The choice of popup looks only at purchaseSuccess, whatever value
                    // result.status holds.
                    productPurchaseStatus?.purchaseSuccess?.popupV2?.let { action ->
                        popupSubject.onNext(action)
                    } ?: run {addonPopup.postValue(result.popup)}
                    productPurchaseStatus?.apply {
                        // Analytics treat status 0 as success. Any other value records the failure
                        // action.
                        if (result.status == 0) {
                            purchaseSuccess?.let {
                                ClevertapUtils.recordActionEventAsync(it)
                            }
                        } else {
                            purchaseFailure?.let {
                                ClevertapUtils.recordActionEventAsync(it)
                            }
                        }
                    }
                }, {
                    // Shows the failure popupV2 if there is one, otherwise sends the parsed error,
                    // then records the failure action in either case.
                    productPurchaseStatus?.purchaseFailure?.popupV2?.let { action ->
                        popupSubject.onNext(action)
                    } ?: run {errorSubject.onNext(DashboardApiError(it.parseHttpError(-1))) }
                    productPurchaseStatus?.purchaseFailure?.let {
                        ClevertapUtils.recordActionEventAsync(it)
                    }
                }))
    }

    public fun subscribeAddonV2(params: PlanSwitchDetails?,
                                addonRequestStatus: DiscountAddon.ProductPurchaseStatus?) {

        // Unlike subscribeAddon, nothing is posted to addonPopup here. When no popupV2 is
        // configured, a response is handled with analytics only.
        disposables.add(settingsRepo.settingsStore
                .switchAddon(params)
                .subscribe({
                    // The success flag of the response decides which status branch is used.
                    if (it.success) {
                        val popup = addonRequestStatus?.purchaseSuccess?.popupV2
                        if (popup != null) {
                            addonRequestStatus?.purchaseSuccess?.popupV2?.let { action ->
                                popupSubject.onNext(action)
                            }
                        }
                        addonRequestStatus?.purchaseSuccess?.let { action ->
                            ClevertapUtils.recordActionEventAsync(action)
                        }
                    } else {
                        val popup = addonRequestStatus?.purchaseFailure?.popupV2
                        if (popup != null) {
                            addonRequestStatus?.purchaseFailure?.popupV2?.let {
                                popupSubject.onNext(it)
                            }
                        }
                        addonRequestStatus?.purchaseFailure?.let { action ->
                            ClevertapUtils.recordActionEventAsync(action)
                        }
                    }
                }, {
                    // A request error shows the failure popupV2 when one is configured and reports
                    // the error only when there is none.
                    val popup = addonRequestStatus?.purchaseFailure?.popupV2
                    if (popup != null) {
                        addonRequestStatus?.purchaseFailure?.popupV2?.let { action ->
                            popupSubject.onNext(action)
                        }
                    } else {
                        errorSubject.onNext(DashboardApiError(it.parseHttpError(-1)))
                    }
                    addonRequestStatus?.purchaseFailure?.let { action ->
                        ClevertapUtils.recordActionEventAsync(action)
                    }
                }))
    }

    /**
     * The exact string "subscribe" creates a policy. Any other value cancels one.
     */
    public fun subscribeInsurance(action: String?) {
        disposables.add((if (action == "subscribe") {
            addonRepo.api.createPolicy(Any()) // TODO: Set valid request
        } else {
            addonRepo.api.cancelPolicy(Any()) //TODO: set valid request
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Converts the policy response into a popup for insurancePopupSubject.
                    insurancePopupSubject.onNext(it.toActionPopup())
                }, {
                    errorSubject.onNext(DashboardApiError(it.parseHttpError(-1)))
                }))
    }

    public fun subscribeSettingsAddon(id: String?, accountNumber: String?, action: String?, url: String?,
                                      settingUpdateStatus: PlanSettingAddon.UpdateStatus?, bundle: Bundle?) {

        // Builds the request from the account number, URL and action given by the caller.
        val params = SettingsAddonRequest(accountNumber, url, action)
        disposables.add(settingsRepo.api.updateTelcoTenantSettings(params)
                .subscribe({ result ->

                    if (result.success == true) {
                        val popup = settingUpdateStatus?.purchaseSuccess?.popup
                        settingsResult.postValue(Pair(popup, bundle))
                        settingUpdateStatus?.purchaseSuccess?.let {
                            ClevertapUtils.recordActionEventAsync(it)
                        }
                    } else {
                        val popup = settingUpdateStatus?.purchaseFailure?.popup
                        settingsResult.postValue(Pair(popup, bundle))
                        settingUpdateStatus?.purchaseFailure?.let {
                            ClevertapUtils.recordActionEventAsync(it)
                        }
                    }
                }, {
                    // Parses with argument 1, while the other request methods pass -1.
                    errorSubject.onNext(DashboardApiError(it.parseHttpError(1)))
                    settingUpdateStatus?.purchaseFailure?.let {
                        ClevertapUtils.recordActionEventAsync(it)
                    }
                }))
    }

    /**
     * on success birthday addon, posts the share url
     *
     * @param shareUrl
     * @param bonusId
     */
    public fun activateBirthdayBonus(shareUrl: String?, bonusId: String?) {
        // A null bonusId is sent as an empty string. The share URL is posted on any successful
        // result, whatever value the call returns.
        disposables += bonusRepo.getAvailableBonusSet(bonusId.orEmpty())
                .map { it == 0 }
                .subscribe({
                    shareUrlData.postValue(shareUrl)
                }, {
                    errorSubject.onNext(DashboardApiError(it.parseHttpError(-1)))
                })
    }

    fun updatePlanType() {
        // The v4 login flag selects the profile endpoint. The older endpoint needs the session's
        // user id.
        disposables += (if (loginFlags.loginV4Enabled()) {
            loginService.fetchProfile()
        } else {
            loginService.fetchUserProfile(userSession.getUserId())
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Stores the profile's userType through setUserName.
                    planRepo.setUserName(it.userType)
                })
    }

    // Uses friendly messages for known error code ranges unless full errors are enabled
    private fun mapError(value: Throwable, context: Context): DashboardApiError {
        // With full errors enabled, the parsed error is passed on unchanged.
        return if (juiceFlags.showFullError()) {
            DashboardApiError(error = value.parseHttpError(1))
        } else {
            DashboardApiError(error = value.parseHttpError(1)?.run {
                // Known codes keep the parsed error but get a friendly title and message. For
                // example, 4200123 gets data_loading_error_contact_cs and 4000500 gets
                // campaign_event_download_failed. A code like 4010000 falls into no range, so it
                // yields null and is replaced by defaultServiceError.
                when (this.code) {
                    in 4200000..4299999 -> withTitleAndMessage(
                            context.getString(R.string.oops),
                            context.getString(R.string.data_loading_error_contact_cs)
                    )
                    in 4000000..4009999 -> withTitleAndMessage(
                            context.getString(R.string.oops),
                            context.getString(R.string.campaign_event_download_failed)
                    )
                    in 5000000..5999999 -> withTitleAndMessage(
                            context.getString(R.string.oops),
                            context.getString(R.string.campaign_event_download_failed)
                    )
                    else -> null
                }
            } ?: defaultServiceError(context))
        }
    }
}
