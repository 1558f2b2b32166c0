/*
 * Fans repository events out to registered UI listeners. Each proxy object implements one listener
 * interface. For every call it receives, it builds a CallbackRegistry.Callback holding the
 * arguments and passes it, with one listener map, to CallbackRegistry.notifyListeners. Six maps
 * hold the subscribers, each tied to the interface its callbacks cast to on delivery. The add and
 * remove methods replace a map field with whatever register or unregister returns, so a field may
 * point to a different map after any add or remove.
 */
package app.callbacks2

import android.os.Handler

import app.callbacks.SelfCareScreenListener
import app.dashboard.DashboardData
import app.dashboard.DashboardItem
import app.dashboard.DashboardResult
import app.dashboard.DashboardStatus
import app.listeners.DashboardDataListener
import app.listeners.NotificationListener
import app.listeners.RetryLimitListener
import app.listeners.SettingsListener
import app.model.PushNotification
import app.referral.AddReferralCodeModel
import app.referral.Balance
import app.referral.CountryInfo
import app.referral.BillsOverview
import app.services.CallbackRegistry
import app.services2.ResultManager
import transport.TransportResult

import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.data.model.RatesModel
import com.alsabex.selfcare.ui.fragment.DobValidateClickListener

/**
 * Four listener maps, each fed by one outward listener below: accountListenerProxy to
 * dataListeners, notificationListenerProxy to notificationListeners, registrationListenerProxy to
 * dashboardListeners, settingsListenerProxy to screenListeners.
 */
class ObserverRegistry : CallbackRegistry() {
    /**
     * NotificationListeners from addNotificationListener; only notificationListenerProxy delivers
     * to it.
     */
    var notificationListeners = HashMap<Any, Any>()
    /**
     * DashboardDataListener.Subscriber entries from addDashboardListener; accountListenerProxy
     * delivers here, and its callbacks cast the listener to DashboardDataListener.
     */
    var dataListeners = HashMap<Any, Any>()
    /**
     * RetryListener entries from addScreenListener, notified only by settingsListenerProxy.
     */
    var screenListeners = HashMap<Any, Any>()
    /**
     * Despite the name, holds the SettingsListeners from addActivityListener;
     * registrationListenerProxy notifies it.
     */
    var dashboardListeners = HashMap<Any, Any>()

    /**
     * Shorthand for addDashboardListenerWithHandler with a null Handler.
     */
    fun addDashboardListener(listener: DashboardDataListener.Subscriber) {
        addDashboardListenerWithHandler(listener, null)
    }

    /**
     * The handler, possibly null, goes to register with the listener, and the map register returns
     * becomes dataListeners.
     */
    fun addDashboardListenerWithHandler(listener: DashboardDataListener.Subscriber, handler: Handler?) {
        dataListeners = register(listener, handler, dataListeners)
    }

    /**
     * Notification listeners register here with a null Handler.
     */
    fun addNotificationListener(listener: NotificationListener) {
        notificationListeners = register(listener, null, notificationListeners)
    }

    /**
     * Adds to dashboardListeners, not dataListeners; the handler may be null.
     */
    fun addActivityListener(
        listener: SettingsListener, handler: Handler?
    ) {
        dashboardListeners = register(listener, handler, dashboardListeners)
    }

    /**
     * Retry listeners register without a Handler, like notification listeners.
     */
    fun addScreenListener(listener: DobValidateClickListener.RetryListener) {
        screenListeners = register(listener, null, screenListeners)
    }

    /**
     * Mirrors addDashboardListener: the map returned by unregister replaces dataListeners.
     */
    fun removeDashboardListener(listener: DashboardDataListener.Subscriber) {
        dataListeners = unregister(dataListeners, listener)
    }

    fun removeNotificationListener(listener: NotificationListener) {
        notificationListeners = unregister(
            notificationListeners, listener
        )
    }

    /**
     * Removes from dashboardListeners, the map addActivityListener fills.
     */
    fun removeActivityListener(listener: SettingsListener) {
        dashboardListeners = unregister(dashboardListeners, listener)
    }

    fun removeScreenListener(listener: DobValidateClickListener.RetryListener) {
        screenListeners = unregister(screenListeners, listener)
    }

    /**
     * Turns RetryLimitListener events into RetryListener calls on screenListeners.
     */
    val settingsListenerProxy = object : RetryLimitListener {
        // The limit is passed unchanged to onTick, so onLimitChanged(30) reaches listeners as
        // onTick(30).
        override fun onLimitChanged(limit: Long) {
            CallbackRegistry.notifyListeners(screenListeners, object : CallbackRegistry.Callback {
                // A listener of another type in screenListeners would fail this cast with
                // ClassCastException.
                override fun invoke(o: Any) {
                    (o as DobValidateClickListener.RetryListener).onTick(limit)
                }
            })
        }

        // onReset reaches listeners as onFinish, which takes no argument.
        override fun onReset() {
            CallbackRegistry.notifyListeners(screenListeners, object : CallbackRegistry.Callback {
                override fun invoke(o: Any) {
                    (o as DobValidateClickListener.RetryListener).onFinish()
                }
            })
        }
    }

    /**
     * Relays every DashboardDataListener event to dataListeners by wrapping the manager and
     * payload in a dispatch callback. For the dispatch classes in this package, kind 0 selects the
     * branch that replays the same DashboardDataListener method.
     */
    val accountListenerProxy = object : DashboardDataListener {
        override fun onResultLoaded(
            manager: ResultManager,
            result: DashboardResult?
        ) = CallbackRegistry.notifyListeners(dataListeners, ResultDispatch(manager, result))

        // Kind 0 makes SwitchDispatch call onCustomizeDataLoaded; any other kind would read the
        // manager as a String key and call onValueSet.
        override fun onCustomizeDataLoaded(
            manager: ResultManager,
            result: CustomizeDataModel?
        ) = CallbackRegistry.notifyListeners(dataListeners, SwitchDispatch(manager, 0, result))

        // Used as a Callback, PopupDispatch with kind 0 calls onPopupLoaded with the manager and
        // the PopupModel.
        override fun onPopupLoaded(
            manager: ResultManager,
            result: PopupModel?
        ) = CallbackRegistry.notifyListeners(dataListeners, PopupDispatch(manager, 0, result))

        // LeaderBoardDispatch takes kind last: onUrlLoaded(m, url) becomes LeaderBoardDispatch(m,
        // url, 0), whose invoke calls onUrlLoaded(m, url) on the listener.
        override fun onUrlLoaded(
            manager: ResultManager,
            result: String?
        ) = CallbackRegistry.notifyListeners(dataListeners, LeaderBoardDispatch(manager, result, 0))

        override fun onBonusScreenLoaded(
            manager: ResultManager,
            result: BonusScreenDataModel?
        ) = CallbackRegistry.notifyListeners(dataListeners, BonusResultCallback(manager, result))

        // PopupProfileDispatch also takes kind last; 0 routes to onPopupUpdated, while its other
        // kind would expect a ProfileDataModel.
        override fun onPopupUpdated(
            manager: ResultManager,
            result: PopupModel?
        ) = CallbackRegistry.notifyListeners(dataListeners, PopupProfileDispatch(manager, result, 0))

        override fun onBoostAddonsLoaded(
            manager: ResultManager,
            result: kotlin.collections.List<BoostAddonModel>?
        ) = CallbackRegistry.notifyListeners(dataListeners, ListResultCallback(manager, 0, result))

        // The same RatesResultCallback class is built with kind 1 and a TransportResult in
        // registrationListenerProxy.onProfileLoaded.
        override fun onRatesLoaded(
            manager: ResultManager,
            result: RatesModel?
        ) = CallbackRegistry.notifyListeners(dataListeners, RatesResultCallback(manager, result, 0))

        override fun onDataLoaded(
            manager: ResultManager,
            result: DashboardData?
        ) = CallbackRegistry.notifyListeners(dataListeners, DataResultCallback(manager, result))

        override fun onStatusLoaded(
            manager: ResultManager,
            result: DashboardStatus?
        ) = CallbackRegistry.notifyListeners(dataListeners, StatusResultCallback(manager, result))

        override fun onItemsLoaded(
            manager: ResultManager,
            featured: kotlin.collections.List<DashboardItem>?,
            recent: kotlin.collections.List<DashboardItem>?
        ) = CallbackRegistry.notifyListeners(dataListeners, ItemsResultCallback(manager, featured, recent))

        // CloseDispatch holds only the manager, as onClosed carries no payload.
        override fun onClosed(manager: ResultManager) =
            CallbackRegistry.notifyListeners(dataListeners, CloseDispatch(manager))

        // LoadingDispatch replays the Boolean unchanged through onLoadingChanged.
        override fun onLoadingChanged(
            manager: ResultManager, result: Boolean
        ) = CallbackRegistry.notifyListeners(dataListeners, LoadingDispatch(manager, result))

        override fun onEnabledChanged(
            manager: ResultManager,
            resetLimit: Boolean
        ) = CallbackRegistry.notifyListeners(dataListeners, EnabledResultCallback(manager, resetLimit))

        override fun onLeaderBoardLoaded(
            manager: ResultManager,
            result: LeaderBoardScreenData?
        ) = CallbackRegistry.notifyListeners(dataListeners, TypedResultCallback(manager, result, 0))

        override fun onProfileLoaded(
            manager: ResultManager,
            result: ProfileDataModel?
        ) = CallbackRegistry.notifyListeners(dataListeners, ProfileResultCallback(manager, result))
    }

    /**
     * Forwards each push notification to notificationListeners, wrapped in a NotificationDispatch.
     */
    val notificationListenerProxy = object : NotificationListener {
        override fun onNotification(action: PushNotification) {
            CallbackRegistry.notifyListeners(notificationListeners, NotificationDispatch(action))
        }
    }

    /**
     * Forwards SettingsListener events to dashboardListeners, the map addActivityListener fills,
     * and not to sessionListeners.
     */
    val registrationListenerProxy = object : SettingsListener {
        override fun onStatusChanged(status: Int) {
            CallbackRegistry.notifyListeners(dashboardListeners, StatusChangedCallback(status))
        }

        override fun onValueSet(
            obj: Any, key: String
        ) {
            // KeyValueCallback takes the key first, then kind 0, then the value, which is the
            // reverse of onValueSet's argument order.
            CallbackRegistry.notifyListeners(dashboardListeners, KeyValueCallback(key, 0, obj))
        }

        override fun clearProfile() {
            // There are no arguments to carry, so an inline callback replays clearProfile on the
            // listener.
            CallbackRegistry.notifyListeners(dashboardListeners, object : CallbackRegistry.Callback {
                override fun invoke(o: Any) {
                    (o as SettingsListener).clearProfile()
                }
            })
        }

        override fun applyAttributes(settings: Map<String, Any>) {
            CallbackRegistry.notifyListeners(dashboardListeners, SettingsCallback(settings))
        }

        override fun onProfileLoaded(result: TransportResult, profile: UserProfileModel) {
            // Reuses RatesResultCallback with kind 1, a TransportResult and a UserProfileModel,
            // where accountListenerProxy passes kind 0 with a manager and a RatesModel.
            CallbackRegistry.notifyListeners(dashboardListeners, RatesResultCallback(result, profile, 1))
        }
    }

    /** The SelfCareScreenListeners added with addListener, fed by accountTransportListenerProxy. */
    var accountListeners = HashMap<Any, Any>()

    /**
     * Adds a SelfCareScreenListener to accountListeners; the handler may be null and goes to
     * register unchanged.
     */
    fun addListener(listener: SelfCareScreenListener, handler: Handler?) {
        accountListeners = register(listener, handler, accountListeners)
    }

    /**
     * Turns a receiver lambda into a Callback, so each proxy method below fits on one line. The
     * lambda runs with the listener, cast to SelfCareScreenListener, as its receiver.
     */
    private fun notifyAccount(call: SelfCareScreenListener.() -> Unit) =
        CallbackRegistry.notifyListeners(accountListeners, object : CallbackRegistry.Callback {
            override fun invoke(listener: Any) = (listener as SelfCareScreenListener).call()
        })

    /**
     * Relays each screen result of the repositories to every entry in accountListeners.
     */
    val accountTransportListenerProxy = object : SelfCareScreenListener {
        // Each override passes its arguments, nulls included, to the same method on the listeners,
        // so setLoading(r, true) reaches them as setLoading(r, true).
        override fun onScreenStarted(result: TransportResult?) = notifyAccount { onScreenStarted(result) }
        override fun setLoading(result: TransportResult?, loading: Boolean) = notifyAccount { setLoading(result, loading) }
        override fun setRefreshing(result: TransportResult?, isRefreshing: Boolean) = notifyAccount { setRefreshing(result, isRefreshing) }
        override fun showIdVerificationDateResult(result: TransportResult?, verified: Boolean) =
            notifyAccount { showIdVerificationDateResult(result, verified) }
        override fun showIdVerificationValueResult(result: TransportResult?, verified: Boolean) =
            notifyAccount { showIdVerificationValueResult(result, verified) }
        override fun showMessage(result: TransportResult?, message: String?) = notifyAccount { showMessage(result, message) }
        override fun showLeaderBoard(result: TransportResult?, dat: LeaderBoardScreenData?) = notifyAccount { showLeaderBoard(result, dat) }
        override fun showAddonInfo(result: TransportResult?, addReferralCodeModel: AddReferralCodeModel?) =
            notifyAccount { showAddonInfo(result, addReferralCodeModel) }
        override fun showDetails(result: TransportResult?, dat: BillsOverview?) = notifyAccount { showDetails(result, dat) }
        override fun showBonus(result: TransportResult?, dat: BonusScreenDataModel?) = notifyAccount { showBonus(result, dat) }
        override fun showRates(result: TransportResult?, rates: RatesModel?) = notifyAccount { showRates(result, rates) }
        override fun showBoosts(result: TransportResult?, boostAddonModels: List<BoostAddonModel>?) =
            notifyAccount { showBoosts(result, boostAddonModels) }
        override fun showProfile(result: TransportResult?, profileDataModel: ProfileDataModel?) =
            notifyAccount { showProfile(result, profileDataModel) }
        override fun showCustomize(result: TransportResult?, dat: CustomizeDataModel?) = notifyAccount { showCustomize(result, dat) }
        override fun showComparison(result: TransportResult?, countries: List<CountryInfo>?, users: List<CountryInfo>?) =
            notifyAccount { showComparison(result, countries, users) }
        override fun showBanner(result: TransportResult?, popup: PopupModel?) = notifyAccount { showBanner(result, popup) }
        override fun showSheet(result: TransportResult?, info: Balance?) = notifyAccount { showSheet(result, info) }
        override fun showPopup(result: TransportResult?, popup: PopupModel?) = notifyAccount { showPopup(result, popup) }
    }

    /**
     * The profile listeners added with addObserver or addCallback, fed by the session and details
     * proxies, through which the repositories report settings and profile results.
     */
    var sessionListeners = HashMap<Any, Any>()

    /**
     * addCallback routes here too, so both methods fill sessionListeners; what happens to a
     * repeated listener is up to register.
     */
    fun addObserver(listener: SettingsListener, handler: Handler?) {
        sessionListeners = register(listener, handler, sessionListeners)
    }

    /**
     * Same as addObserver.
     */
    fun addCallback(listener: SettingsListener, handler: Handler?) = addObserver(listener, handler)

    /**
     * Same pattern as notifyAccount, with the listener cast to SettingsListener.
     */
    private fun notifySession(call: SettingsListener.() -> Unit) =
        CallbackRegistry.notifyListeners(sessionListeners, object : CallbackRegistry.Callback {
            override fun invoke(listener: Any) = (listener as SettingsListener).call()
        })

    /**
     * Each override forwards its arguments unchanged to sessionListeners, so onStatusChanged(2)
     * reaches them as onStatusChanged(2).
     */
    val sessionTransportListenerProxy = object : SettingsListener {
        override fun applyAttributes(attributes: Map<String, Any>) = notifySession { applyAttributes(attributes) }
        override fun clearProfile() = notifySession { clearProfile() }
        override fun onProfileLoaded(result: TransportResult?, profile: UserProfileModel?) = notifySession { onProfileLoaded(result, profile) }
        override fun onStatusChanged(status: Int) = notifySession { onStatusChanged(status) }
        override fun onValueSet(value: Any?, key: String) = notifySession { onValueSet(value, key) }
    }

    /**
     * A getter that returns the session proxy, so events sent through either property reach
     * sessionListeners alike.
     */
    val detailsTransportListenerProxy: SettingsListener get() = sessionTransportListenerProxy
}
