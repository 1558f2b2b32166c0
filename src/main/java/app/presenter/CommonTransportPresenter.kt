/*
 * Bridges self-care screens and the account listener. Request methods hand their arguments to the
 * payment API and return its Disposable unchanged. Each screen callback wraps its TransportResult
 * with OperationResult.fromTransport and calls one accountListener method with its payload. Some
 * listener methods are shared by two callbacks, so a flag alone does not show which one fired.
 * Before it forwards, showProfile also saves profile fields to encrypted and plain preferences and
 * may sync or refresh the avatar.
 */
package app.presenter

import android.app.Application
import android.text.TextUtils
import app.callbacks.ResultListener
import transport.TransportResult
import app.callbacks.SelfCareScreenListener
import app.model.ModelEncoder
import app.payment.api.PaymentApi
import app.referral.AddReferralCodeModel
import app.referral.Balance
import app.referral.CountryInfo
import app.referral.AddonSubscription as PlanChange
import app.referral.BillsOverview
import app.services2.OperationResult
import app.services2.RepositoryProvider
import app.userprefs.SecurePreferences
import app.userprefs.UserPreferences
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.data.model.RatesModel
import io.reactivex.disposables.Disposable
import org.koin.java.KoinJavaComponent.inject

/**
 * Forwards each screen callback to the repository's account listener after wrapping the TransportResult
 * with OperationResult.fromTransport, and starts each request through transportManager.
 */
class CommonTransportPresenter(context: Application?,
                               private val transportManager: PaymentApi,
                               repositoryProvider: RepositoryProvider
) : SelfCareScreenListener {
    /**
     * Koin resolves this only on the first .value access. showProfile is the only reader here, so
     * the lookup happens during the first successful profile result.
     */
    private val securePreferences: Lazy<SecurePreferences> = inject(SecurePreferences::class.java)
    /**
     * Fetched from the repository once, at construction; every callback below forwards to this
     * same instance.
     */
    private val accountListener: ResultListener = repositoryProvider.repository.accountListenerProxy

    /**
     * Fetches rates screen data for a country
     */
    fun getStatesScreenData(currencyCode: String): Disposable {
        return transportManager.getRatesScreenData(currencyCode)
    }

    /**
     * Makes a boost / Addon payment
     */
    fun boostAddon(paymentArtifactId: String, addonId: String, paymentType: PaymentType, isFreeAddon: Boolean): Disposable {
        return transportManager.purchaseBoost(paymentArtifactId, addonId, paymentType, isFreeAddon)
    }

    /**
     * Applies a promo code
     */
    fun setPromoCode(promocode: String): Disposable {
        return transportManager.setPromoCode(promocode)
    }

    /**
     * Subscribes to or unsubscribes from an addon
     */
    fun subscribeAddon(subscribed: SubscribeAction, addonId: String): Disposable {
        return transportManager.subscribeGeneralAddon(subscribed, addonId)
    }

    /**
     * Changes the components of the plan
     */
    fun changePlanComponents(multipleSubscriptions: List<PlanChange>): Disposable {
        return transportManager.subscribeComponents(multipleSubscriptions)
    }

    /**
     * Sets a referral code
     */
    fun setReferralCode(promocode: String?): Disposable {
        // A null code goes to addReferralCode unchanged, because nothing here checks it.
        return transportManager.addReferralCode(promocode)
    }

    /**
     * Sets a passcode
     */
    fun setPasscode(passcode: String): Disposable {
        return transportManager.verifyUserPasscode(passcode)
    }

    override fun showBoosts(result: TransportResult, boosts: List<BoostAddonModel>?) {
        accountListener.onBoostAddonsLoaded(OperationResult.fromTransport(result), boosts)
    }

    /**
     * Shares onLoadingChanged with showIdVerificationDateResult, so the flag there can be either a
     * loading state or a date check result.
     */
    override fun setLoading(result: TransportResult, value: Boolean) {
        accountListener.onLoadingChanged(OperationResult.fromTransport(result), value)
    }

    /** The date-of-birth dialog reads the check's outcome from onLoadingChanged's flag. */
    override fun showIdVerificationDateResult(result: TransportResult, verified: Boolean) {
        accountListener.onLoadingChanged(OperationResult.fromTransport(result), verified)
    }

    fun getPurchaseRedirectUrl(addonId: String): Disposable {
        return transportManager.getPromoPurchaseRedirectUrl(addonId)
    }

    override fun showMessage(result: TransportResult, message: String) {
        // The message text reaches the listener through onUrlLoaded; no message-specific listener
        // method is used.
        accountListener.onUrlLoaded(OperationResult.fromTransport(result), message)
    }

    override fun showSheet(result: TransportResult, promoDetails: Balance?) {
        // The promo Balance goes out through the generic onDataLoaded.
        accountListener.onDataLoaded(OperationResult.fromTransport(result), promoDetails)
    }

    fun getBoostAvailableDetails(): Disposable {
        return transportManager.getBoostAvailableDetails()
    }

    override fun showCustomize(result: TransportResult, model: CustomizeDataModel?) {
        accountListener.onCustomizeDataLoaded(OperationResult.fromTransport(result), model)
    }

    /**
     * Day, month and year pass through with no range checks here.
     */
    fun setDateOfBirth(dayOfMonth: Int, monthOfYear: Int, year: Int): Disposable {
        return transportManager.doBirthdayVerification(dayOfMonth, monthOfYear, year)
    }

    override fun setRefreshing(result: TransportResult, value: Boolean) {
        // Shares onEnabledChanged with showIdVerificationValueResult, so the flag there can be
        // either a refresh state or a passcode check result.
        accountListener.onEnabledChanged(OperationResult.fromTransport(result), value)
    }

    /** The passcode dialog reads the check's outcome from onEnabledChanged's flag. */
    override fun showIdVerificationValueResult(result: TransportResult, verified: Boolean) {
        accountListener.onEnabledChanged(OperationResult.fromTransport(result), verified)
    }

    override fun showAddonInfo(result: TransportResult, addonInfo: AddReferralCodeModel?) {
        // Referral code model data arrives at the listener as onResultLoaded.
        accountListener.onResultLoaded(OperationResult.fromTransport(result), addonInfo)
    }

    override fun showDetails(result: TransportResult, planDetails: BillsOverview?) {
        // Bill overview data arrives at the listener as onStatusLoaded.
        accountListener.onStatusLoaded(OperationResult.fromTransport(result), planDetails)
    }

    override fun showComparison(result: TransportResult, checkedPlans: List<CountryInfo>?, checkedCountries: List<CountryInfo>?) {
        // Both lists are forwarded in the same order, and either may be null.
        accountListener.onItemsLoaded(OperationResult.fromTransport(result), checkedPlans, checkedCountries)
    }

    override fun showPopup(result: TransportResult, popup: PopupModel?) {
        // showPopup uses onPopupLoaded while showBanner uses onPopupUpdated, so the listener can
        // tell the two PopupModel sources apart.
        accountListener.onPopupLoaded(OperationResult.fromTransport(result), popup)
    }

    override fun showRates(result: TransportResult, ratesModel: RatesModel?) {
        accountListener.onRatesLoaded(OperationResult.fromTransport(result), ratesModel)
    }

    override fun showLeaderBoard(result: TransportResult, profileData: LeaderBoardScreenData?) {
        accountListener.onLeaderBoardLoaded(OperationResult.fromTransport(result), profileData);
    }

    override fun showBonus(result: TransportResult, bonusData: BonusScreenDataModel?) {
        accountListener.onBonusScreenLoaded(OperationResult.fromTransport(result), bonusData)
    }

    /**
     * Unlike the other callbacks, this one accepts a null TransportResult and passes it on.
     */
    override fun onScreenStarted(result: TransportResult?) {
        accountListener.onClosed(OperationResult.fromTransport(result))
    }

    override fun showProfile(result: TransportResult, profileData: ProfileDataModel?) {
        // Preferences change only for a successful result that carries a profile. Otherwise the
        // method only forwards.
        if (result.success && profileData != null) {
            // Requires userProfileModel to be set: a null one throws a NullPointerException here,
            // and then the listener is never called for this result.
            val userProfileModel = profileData.userProfileModel!!;
            val context = AmApplication.instance
            val prefs = UserPreferences(context)
            val securePrefsHolder = securePreferences

            // Names are stored only when they are non-null. A null name leaves the previously
            // stored value in place.
            val firstName = userProfileModel.firstName
            if (firstName != null) {
                securePrefsHolder.value.storeEncrypted("first_name", firstName)
            }

            val lastName = userProfileModel.lastName
            if (lastName != null) {
                securePrefsHolder.value.storeEncrypted("last_name", lastName)
            }


            // The old avatar id has to be read before the write below replaces it, because the
            // sync check compares against this earlier value.
            val previousAvatarId = prefs.avatarExternalId
            val selectedAvatar = userProfileModel.avatarId
            if (selectedAvatar != null) {
                prefs.setAvatarExternalId(selectedAvatar)
            }
            // portIn and nickName are written whatever their value, unlike the null-checked fields
            // around them.
            prefs.putValue("port_in", userProfileModel.portIn)
            prefs.putString("nick_name", userProfileModel.nickName, false)

            val selectedAvatarId = userProfileModel.avatarId
            if (selectedAvatarId != null) {
                val currentAvatarId = previousAvatarId
                // A stored path is kept only when it does not contain the app files directory
                // path.
                var currentPath = prefs.avatarLocalPath
                // a stored path inside the app's files directory is dropped
                if (currentPath.trim { it <= ' ' }.contains(AmApplication.instance.filesDir.absolutePath
                    )) {
                    prefs.setAvatarLocalPath("");
                    currentPath = "";
                }

                prefs.setAvatarExternalId(selectedAvatarId)

                if (!TextUtils.isEmpty(selectedAvatarId)) {
                    prefs.setAvatarExternalId(selectedAvatarId)
                    // Sync runs when the id changed or no local path remains. Example: old id a1,
                    // new id a1, path inside the files directory: the path was just cleared, so
                    // the sync still runs. With old a1, new a1 and a non-empty path outside that
                    // directory, no sync runs.
                    if (selectedAvatarId != currentAvatarId || TextUtils.isEmpty(currentPath)) {
                        AmApplication.instance.appSettings.accountApi.streaming.sync()
                    }
                } else {
                    // An empty avatar id clears the stored id and path and notifies avatar
                    // observers.
                    prefs.setAvatarExternalId("")
                    prefs.setAvatarLocalPath("");
                    AmApplication.instance.appSettings.orderApi.accounts.refresher.refresh()
                }
            }
            val email = userProfileModel.email
            // The email is stored only when it has a non-null value, under user_email.
            if (email?.value != null) {
                securePrefsHolder.value.storeEncrypted("user_email", email.value)
            }
        }

        // Forwarding happens for every result, including failures and a null profile, after any
        // preference writes above.
        accountListener.onProfileLoaded(OperationResult.fromTransport(result), profileData)
    }

    fun getBillHistory(): Disposable {
        return transportManager.getBillHistoryDetails()
    }

    /**
     * Fetches customize screen data
     */
    fun getCustomizeScreenData(): Disposable {
        return  transportManager.getCustomizeScreenData()
    }

    /**
     * Fetches profile data from server
     */
    fun getProfileScreenData(): Disposable {
        return  transportManager.getProfileScreenData()
    }

    fun getCountryList(): Disposable {
        return transportManager.getCountryListData()
    }

    fun getLeaderboardScreenData(): Disposable {
        return transportManager.getLeaderboardScreenData()
    }

    fun getBonusScreenData(): Disposable {
        return transportManager.getBonusScreenData()
    }

    override fun showBanner(result: TransportResult, popup: PopupModel?) {
        // Banner popups reach the listener through onPopupUpdated, separately from showPopup.
        accountListener.onPopupUpdated(OperationResult.fromTransport(result), popup)
    }
}
