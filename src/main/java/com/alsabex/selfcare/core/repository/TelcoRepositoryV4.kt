/*
 * Implements PaymentApi by calling backend repositories and reporting each outcome to listener
 * proxies taken from the event manager at construction. Most methods pass a reactive source, a
 * success callback and an error callback to ObservableUtils.processTokenAndMapOnMainThreadSub and
 * return the Disposable it gives back. On success the callback sends TransportResult.SUCCESS with
 * the payload; on error it sends a result built from the exception, with a null or false payload.
 * doDeactivation and subscribeGeneralAddon instead subscribe their own observer and return it, so
 * the caller can dispose it. The listener fields are the only shared state, and request bodies are
 * built inside each call, mostly with UTF-8 URL-encoded values.
 */
package com.alsabex.selfcare.core.repository

import androidx.compose.animation.core.AnalyticsHelpers

import com.alsabex.selfcare.core.repository.BillingApiHolder
import app.callbacks.SelfCareScreenListener
import app.callbacks.UserProfileListener
import com.alsabex.api.http.exception.BaseApiException
import com.alsabex.api.http.exception.LogicLevelException
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.modules.login.api.service.LoginApi
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.controller.transport.TransportLayerException
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.network.referrals.ReferralsRepository
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import crash.CrashReporter
import app.network3.DeviceIdentity
import app.callbacks2.ObserverRegistry as CommonEventTransportManager
import logging.AppLogger as Logger
import app.referral.AddonSubscription as PlanComponent
import app.referral.AddReferralCodeModel as ReferralCodeResponse
import app.payment.api.PaymentApi
import session.LogoutRequest
import app.account.parse.PopupWithStatusResponse as GeneralAddonResponse
import transport.TransportResult
import app.account.AccountStore
import uuid.UuidProvider as UuidUtils
import app.config.AppConfig

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder
import java.util.HashMap
import java.util.HashSet

import org.json.JSONException

import retrofit2.HttpException

/**
 * Parameters declared as private val become fields used by the request methods;
 * commonEventTransportManager is read only while the listener fields below are initialized.
 */
public class TelcoRepositoryV4(
    private val apiServices: BonusRepository,
    private val promotionsService: PromotionsRepository,
    private val ratesService: PlanRepository,
    private val settingsRepository: SettingsRepository,
    modelHolder: ModelHolder,
    appConfig: AppConfig,
    private val verificationRepository: ProfileV4Repository,
    private val accountRepository: AccountRepository,
    ticketHistoryRepository: ZendeskTicketHistoryRepository,
    private val loginService: LoginApi,
    private val billsRepository: BillsRepository,
    private val referralsRepository: ReferralsRepository,
    commonEventTransportManager: CommonEventTransportManager,
    billingApiHolder: BillingApiHolder,
    private val userSession: AccountStore,
    verificationTokenRepo: VerificationTokenRepo,
    private val loginFlags: LoginFlags,
) : PaymentApi {

    /**
     * Receives the screen-data, popup, banner and verification results from most methods here.
     */
    private val transportListener: SelfCareScreenListener =
        commonEventTransportManager.accountTransportListenerProxy
    /**
     * Receives settings writes, settings sync, raw profile loads and the profile clear after
     * logout; it is internal, so it can be reached from elsewhere in the module.
     */
    internal val settingsListener: UserProfileListener =
        commonEventTransportManager.sessionTransportListenerProxy

    private val zendeskListener =
        commonEventTransportManager.detailsTransportListenerProxy

    override fun getLeaderboardScreenData(): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            apiServices.getLeaderBoardScreenData(),
            {
                transportListener.showLeaderBoard(TransportResult.SUCCESS, it)
            }, {
                // A failure that is not a BaseApiException is cast to null, so
                // TransportResult.fromException gets null for it. The same cast appears in the
                // other error callbacks that use fromException.
                transportListener.showLeaderBoard(
                    TransportResult.fromException(it as? BaseApiException),
                    null
                )
            })

    override fun setPromoCode(promoCode: String): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            promotionsService.setPromoCode(promoCode),
            {
                transportListener.showSheet(TransportResult.SUCCESS, it)
            }, {
                transportListener.showSheet(
                    TransportResult.fromException(it as? BaseApiException),
                    null
                )
            })

    /**
     * The feature flag is read on every call, so toggling it switches endpoints without rebuilding
     * the repository. When it is on, the token repository's verifyBirthday is used; otherwise
     * birthdayVerificationGetApi. Any failure reports false as the verification value.
     */
    override fun doBirthdayVerification(day: Int, month: Int, year: Int): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            if (FeatureFlags.getInstance().validateApiEnabled()) {
                verificationRepository.verificationTokenRepo.verifyBirthday(day, month, year)
            } else {
                verificationRepository.birthdayVerificationGetApi(day, month, year)
            },
            { v ->
                transportListener.showIdVerificationDateResult(TransportResult.SUCCESS, v)
            }, {
                transportListener.showIdVerificationDateResult(
                    TransportResult.fromException(it as? BaseApiException),
                    false
                )
            })

    override fun getCountryListData(): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            ratesService.getCountryList(),
            {
                // The single response is split into its full country list and its top countries
                // for the comparison screen.
                transportListener.showComparison(TransportResult.SUCCESS, it.countries, it.topCountries)
            }, {
                transportListener.showComparison(
                    TransportResult.fromException(it as? BaseApiException),
                    null,
                    null
                )
            })

    override fun addReferralCode(referralCode: String): Disposable {
        // The code is URL-encoded before it goes into the JSON body, so for example "AB C" is sent
        // as "AB+C".
        val encodedCode = URLEncoder.encode(referralCode, "utf-8")
        val json = JsonObject().also { it.addProperty("code", encodedCode) }
        // The request is subscribed on the io scheduler and observed on the main thread before it
        // is handed to withRetries and the shared helper.
        return ObservableUtils.processTokenAndMapOnMainThreadSub(
            androidx.activity.result.RetriesAndTransactions.withRetries(
                0L,
                referralsRepository.referralApi.addReferralCode(json)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            ),
            { v ->
                transportListener.showAddonInfo(TransportResult.SUCCESS, v)
            },
            { e: Throwable ->
                // The error body of an HTTP failure carries the referral response.
                ((e as? HttpException)?.response()?.errorBody()?.string())?.let { errorBody ->
                    val response = runCatching { Gson().fromJson(errorBody, ReferralCodeResponse::class.java) }.getOrNull()
                    // This is reported as a failure with a null exception, but it still carries
                    // the parsed body. If Gson cannot parse the body, runCatching turns the error
                    // into a null response instead of throwing.
                    transportListener.showAddonInfo(TransportResult.fromException(null), response)
                } ?: run {
                    // Reached when the failure is not an HttpException or has no error body; then
                    // no response object is available.
                    transportListener.showAddonInfo(
                        TransportResult.fromException(e as? BaseApiException),
                        null
                    )
                }
            })
    }

    override fun getBoostAvailableDetails(): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            accountRepository.boostAddonGet(),
            {
                // Only the topUps list of the response is forwarded.
                transportListener.showBoosts(TransportResult.SUCCESS, it.topUps)
            }, {
                transportListener.showBoosts(
                    TransportResult.fromException(it as? BaseApiException),
                    null
                )
            })

    override fun getPromoPurchaseRedirectUrl(addonId: String): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            promotionsService.getPromoRedirectUrl(addonId),
            {
                transportListener.showMessage(TransportResult.SUCCESS, it)
            }, {
                transportListener.showMessage(
                    TransportResult.fromException(it as? BaseApiException),
                    null
                )
            })

    /**
     * Builds the form for one settings option. The value fields depend on the runtime type:
     * Boolean becomes "1" or "0" with value_type "Boolean", a String is URL-encoded, and an Int is
     * stored unencoded. A null value or any other type sends no value or value_type keys. For
     * example, (true, "dark_mode") sends option_id=dark_mode, value=1, value_type=Boolean. A fresh
     * uuid is generated on every call.
     */
    override fun doSaveSettings(value: Any?, key: String): Disposable {
        val map = HashMap<String, Any>()
        map["option_id"] = URLEncoder.encode(key, "utf-8")
        map["app_type"] = URLEncoder.encode("ecosystem", "utf-8")
        map["uuid"] = URLEncoder.encode(UuidUtils.newUuid().toString(), "utf-8")
        if (value != null) {
            if (value is Boolean) {
                map["value"] = if (value) {
                    URLEncoder.encode("1", "utf-8")
                } else {
                    URLEncoder.encode("0", "utf-8")
                }
                map["value_type"] = URLEncoder.encode("Boolean", "utf-8")
            } else if (value is String) {
                map["value"] = URLEncoder.encode(value, "utf-8")
                map["value_type"] = URLEncoder.encode("String", "utf-8")
            } else if (value is Int) {
                map["value"] = value
                map["value_type"] = URLEncoder.encode("Integer", "utf-8")
            }
        }
        // The listener receives the original value only when the server returns true. A false
        // result or any error reports -1 for the same key.
        return ObservableUtils.processTokenAndMapOnMainThreadSub(
            settingsRepository.settingsOptionSet(map),
            { success ->
                if (success) settingsListener.onValueSet(value, key) else settingsListener.onValueSet(-1, key)
            }, {
                settingsListener.onValueSet(-1, key)
            })
    }

    /**
     * Logs the user out on the server with the stored user id and this device's uuid. The login
     * flag picks logout or logoutSession. The profile is cleared on both completion and error, so
     * local state is reset even when the server call fails; errors are also sent to CrashReporter.
     * No schedulers are applied here, and the returned observer lets the caller dispose the
     * request.
     */
    override fun doDeactivation(): CallbackCompletableObserver {
        val uuid = DeviceIdentity.getDeviceUuid(AmApplication.instance)
        val completable = if (loginFlags.loginV4Enabled()) {
            loginService.logout(LogoutRequest(userSession.getUserId(), uuid))
        } else {
            loginService.logoutSession(LogoutRequest(userSession.getUserId(), uuid))
        }
        val observer = CallbackCompletableObserver(
            { e: Throwable ->
                settingsListener.clearProfile()
                CrashReporter.getInstance().recordException(e)
            },
            {
                settingsListener.clearProfile()
            })
        completable.subscribe(observer)
        return observer
    }

    override fun getProfileScreenData(): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            verificationRepository.userProfileDetailsGetApi(),
            {
                val profile = it.userProfile
                // The screen is updated first; analytics then gets the card's last four digits and
                // card type name. Both are null when the profile or its card info is missing.
                transportListener.showProfile(TransportResult.SUCCESS, ProfileDataModel(profile))
                AnalyticsHelpers.setCardUserProperties(
                    profile?.getCreditCardInfo()?.last4Digits,
                    profile?.getCreditCardInfo()?.cardType?.name
                )
            }, {
                transportListener.showProfile(
                    TransportResult.fromException(it as? BaseApiException),
                    null
                )
            })

    /**
     * Builds the purchase form. "id", and "free_id" with it, are added only when addonId is not
     * blank; "free_id" also needs isFreeSubscription and a non-blank freeId, and it is stored
     * unencoded. "action" and "payment" are always sent. For example, a blank addonId sends only
     * action=subscribe and the payment type.
     */
    override fun purchaseBoost(addonId: String?, freeId: String?, paymentType: PaymentType, isFreeSubscription: Boolean): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            accountRepository.boostPurchaseSetApi(HashMap<String, String>()
                .apply {
                    if (!addonId.isNullOrBlank()) {
                        if (isFreeSubscription && !freeId.isNullOrBlank()) {
                            put("free_id", freeId)
                        }
                        put("id", URLEncoder.encode(addonId, "utf-8"))
                    }
                    put("action", URLEncoder.encode(SubscribeAction.subscribe.toString(), "utf-8"))
                    // This uses the one-argument URLEncoder.encode, which relies on the platform
                    // default charset instead of the explicit "utf-8" used elsewhere.
                    put("payment", URLEncoder.encode(paymentType.toString()))
                }),
            {
                // The response status goes into the TransportResult, and its popup is shown
                // alongside it.
                transportListener.showPopup(TransportResult(true, it.status, null), it.popup)
            }, {
                // Only a TransportLevelException keeps its code, title and message. Any other
                // error becomes code 0 with an empty title and a null message, and the status is
                // always -1.
                val e = it as? TransportLevelException
                transportListener.showPopup(
                    TransportResult(
                        false,
                        -1,
                        TransportLayerException(e?.errorCode ?: 0, e?.errorTitle ?: "", e?.message)
                    ), null
                )
            })

    /**
     * Uses the same profile request as getProfileScreenData but hands the raw userProfile to the
     * settings listener, with no analytics and no ProfileDataModel wrapping.
     */
    override fun getUserProfileDetails(): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            verificationRepository.userProfileDetailsGetApi(),
            {
                settingsListener.onProfileLoaded(TransportResult.SUCCESS, it.userProfile)
            }, {
                settingsListener.onProfileLoaded(
                    TransportResult.fromException(it as? BaseApiException),
                    null
                )
            })

    /**
     * Joins the option ids with commas and no leading or trailing comma: {"a","b"} becomes "a,b"
     * or "b,a", because HashSet order is not fixed. An empty set sends an empty string.
     */
    override fun doSyncSettings(set: HashSet<String>): Disposable =
        StringBuilder().also {
            set.forEach { m ->
                if (it.isNotEmpty())
                    it.append(',')
                it.append(m)
            }
        }.let { rcc ->
            ObservableUtils.processTokenAndMapOnMainThreadSub(
                settingsRepository.settingsOptionListGet(rcc.toString()),
                {
                    settingsListener.applyAttributes(it)
                }, {
                    // The status code is taken from a TransportLevelException or a
                    // LogicLevelException; any other failure, including a non-BaseApiException,
                    // reports -1.
                    val exception = it as? BaseApiException
                    val errorCode: Int
                    if (exception is TransportLevelException) {
                        errorCode = exception.errorCode
                        Logger.tag("TelcoRepoV4")
                            .debug("getExceptionErrorCode: TransportLevelException, e=" + exception.message + ", errorCode=" + errorCode)
                    } else if (exception is LogicLevelException) {
                        errorCode = exception.errorCode
                        Logger.tag("TelcoRepoV4")
                            .debug("getExceptionErrorCode: TransportLevelException, e=" + exception.message + ", errorCode=" + errorCode)
                    } else {
                        Logger.tag("TelcoRepoV4")
                            .debug("getExceptionErrorCode: BaseApiException, e=" + it.message)
                        errorCode = -1
                    }
                    settingsListener.onStatusChanged(errorCode)
                })
        }

    /**
     * The rates are requested for the given country ISO code and forwarded unchanged.
     */
    override fun getRatesScreenData(countryIso: String): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            ratesService.getPlanRates(countryIso),
            {
                transportListener.showRates(TransportResult.SUCCESS, it)
            }, {
                transportListener.showRates(
                    TransportResult.fromException(it as? BaseApiException),
                    null
                )
            })

    override fun getBonusScreenData(): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            apiServices.getBonusScreenData(),
            {
                transportListener.showBonus(TransportResult.SUCCESS, it)
            }, {
                // The exception is dropped here, so every failure reaches the bonus screen as
                // fromException(null).
                transportListener.showBonus(TransportResult.fromException(null), null)
            })

    /**
     * The three account requests are combined by CustomizePlanZipper into one screen model. With
     * Single.zip, one failing request fails the whole result, and the screen then gets an error
     * with a null payload.
     */
    override fun getCustomizeScreenData(): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            Single.zip(
                accountRepository.userPlanDetailsGet(),
                accountRepository.generalAddonGet(),
                accountRepository.extraDataAddonsGetApi(),
                androidx.navigation.CustomizePlanZipper()
            ),
            {
                transportListener.showCustomize(TransportResult.SUCCESS, it)
            }, {
                transportListener.showCustomize(
                    TransportResult.fromException(it as? BaseApiException),
                    null
                )
            })

    /**
     * The bill list comes from the bills property of the bills repository.
     */
    override fun getBillHistoryDetails(): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            billsRepository.bills,
            {
                transportListener.showDetails(TransportResult.SUCCESS, it)
            }, {
                transportListener.showDetails(
                    TransportResult.fromException(it as? BaseApiException),
                    null
                )
            })

    /**
     * The feature flag picks the endpoint on each call, as in doBirthdayVerification; any failure
     * reports false as the verification value.
     */
    override fun verifyUserPasscode(passcodeValue: String): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            if (FeatureFlags.getInstance().validateApiEnabled()) {
                verificationRepository.verificationTokenRepo.verifyId(passcodeValue)
            } else {
                verificationRepository.passcodeVerificationGetApi(passcodeValue)
            },
            { v ->
                transportListener.showIdVerificationValueResult(TransportResult.SUCCESS, v)
            }, {
                transportListener.showIdVerificationValueResult(
                    TransportResult.fromException(it as? BaseApiException),
                    false
                )
            })

    /**
     * Sends one batch update shaped as {"extra":[{"id","action","type"},...],"uuid":...}, with
     * action and type as their toString values. An empty plans list still sends an empty "extra"
     * array with a new uuid.
     */
    override fun subscribeComponents(plans: List<PlanComponent>): Disposable =
        ObservableUtils.processTokenAndMapOnMainThreadSub(
            JsonObject().let { packageObj ->
                JsonArray().let { jsonArray ->
                    plans.forEach {
                        try {
                            jsonArray.add(
                                JsonObject().also { root ->
                                    root.addProperty("id", it.id)
                                    root.addProperty("action", it.action.toString())
                                    root.addProperty("type", it.type.toString())
                                })
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        packageObj.add("extra", jsonArray)
                        packageObj.addProperty("uuid", UuidUtils.newUuid().toString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                accountRepository.userPlanBatchUpdateSetApi(packageObj)
            },
            {
                // Only the response status is forwarded; the success result carries no payload
                // object.
                transportListener.onScreenStarted(TransportResult(true, it.status, null))
            }, {
                // Errors are mapped as in purchaseBoost: only TransportLevelException details are
                // kept, and the status is -1.
                val e = it as? TransportLevelException
                transportListener.onScreenStarted(
                    TransportResult(
                        false,
                        -1,
                        TransportLayerException(e?.errorCode ?: 0, e?.errorTitle ?: "", e?.message)
                    )
                )
            })

    /**
     * Encodes the addon id and action before calling the repository, then subscribes directly and
     * returns the observer so the caller can dispose it. No schedulers are applied here.
     */
    override fun subscribeGeneralAddon(action: SubscribeAction, addonId: String): ConsumerSingleObserver<GeneralAddonResponse> {
        val encodedAddonId = URLEncoder.encode(addonId, "utf-8")
        val encodedAction = URLEncoder.encode(action.toString(), "utf-8")
        val single = accountRepository.generalAddonSet(encodedAddonId, encodedAction)
        val observer = ConsumerSingleObserver<GeneralAddonResponse>(
            { response ->
                transportListener.showBanner(
                    TransportResult(true, response.status, null),
                    response.popup
                )
            },
            {
                val e = it as? TransportLevelException
                // This constructor takes more fields; only the error code and message come from
                // the exception, and the rest are filled with zero, empty or null.
                val exception = TransportLayerException(
                    e?.errorCode ?: 0, 0, "", e?.message, "", 0L, "", 0L, null, null
                )
                transportListener.showBanner(TransportResult(false, -1, exception), null)
            })
        single.subscribe(observer)
        return observer
    }
}
