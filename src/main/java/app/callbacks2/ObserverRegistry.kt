package app.callbacks2

import android.os.Handler

import app.analytics.AnalyticsLogger
import app.dashboard.DashboardData
import app.dashboard.DashboardItem
import app.dashboard.DashboardResult
import app.dashboard.DashboardStatus
import app.listeners.DashboardDataListener
import app.listeners.NotificationListener
import app.listeners.RetryLimitListener
import app.listeners.SettingsListener
import app.notifications.NotificationAction
import app.services.CallbackRegistry
import app.services2.ResultManager

import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.data.model.RatesModel
import com.alsabex.selfcare.ui.fragment.DobValidateClickListener
import com.alsabex.selfcare.util.SingleIoRetryTransformer
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity

/**
 * Four listener maps, each fed by one outward listener below: resultListener to dataListeners,
 * notificationListener to notificationListeners, settingsListener to dashboardListeners,
 * retryLimitSetter to screenListeners.
 */
class ObserverRegistry : CallbackRegistry() {
    /**
     * register and unregister return the map to keep, and each add or remove assigns it back, so
     * these stay vars. A reference held elsewhere may go stale after the next add or remove.
     */
    var notificationListeners = HashMap<Any, Any>()
    var dataListeners = HashMap<Any, Any>()
    var screenListeners = HashMap<Any, Any>()
    var dashboardListeners = HashMap<Any, Any>()

    /**
     * Same as the handler variant, with a null Handler.
     */
    fun addDashboardListener(listener: DashboardDataListener.Subscriber) {
        addDashboardListenerWithHandler(listener, null)
    }

    fun addDashboardListenerWithHandler(listener: DashboardDataListener.Subscriber, handler: Handler?) {
        dataListeners = register(listener, handler, dataListeners)
    }

    /**
     * Registered without a Handler; addScreenListener does the same.
     */
    fun addNotificationListener(listener: NotificationListener) {
        notificationListeners = register(listener, null, notificationListeners)
    }

    fun addActivityListener(
        listener: LegacyDashboardActivity.SettingsObserver, handler: Handler?
    ) {
        dashboardListeners = register(listener, handler, dashboardListeners)
    }

    fun addScreenListener(listener: DobValidateClickListener.RetryListener) {
        screenListeners = register(listener, null, screenListeners)
    }

    fun removeDashboardListener(listener: DashboardDataListener.Subscriber) {
        dataListeners = unregister(dataListeners, listener)
    }

    fun removeNotificationListener(listener: NotificationListener) {
        notificationListeners = unregister(
            notificationListeners, listener
        )
    }

    fun removeActivityListener(listener: LegacyDashboardActivity.SettingsObserver) {
        dashboardListeners = unregister(dashboardListeners, listener)
    }

    fun removeScreenListener(listener: DobValidateClickListener.RetryListener) {
        screenListeners = unregister(screenListeners, listener)
    }

    /**
     * Fans retry-limit changes out to screenListeners, which only ever receive RetryListeners
     * through addScreenListener.
     */
    val retryLimitSetter = object : RetryLimitListener {
        override fun onLimitChanged(limit: Long) {
            CallbackRegistry.notifyListeners(screenListeners, SingleIoRetryTransformer(limit))
        }

        override fun onReset() {
            // Each entry is cast to RetryListener; an entry of any other type would throw
            // ClassCastException here.
            CallbackRegistry.notifyListeners(screenListeners, object : CallbackRegistry.Callback2 {
                override fun invoke(o: Any) {
                    (o as DobValidateClickListener.RetryListener).onReset()
                }
            })
        }
    }

    /**
     * Forwards every DashboardDataListener call to all entries in dataListeners. The dispatch
     * objects are built with kind 0, which selects their DashboardDataListener branch; any other
     * kind casts to a different listener type.
     */
    val resultListener = object : DashboardDataListener {
        override fun onResultLoaded(
            manager: ResultManager,
            result: DashboardResult
        ) = CallbackRegistry.notifyListeners(dataListeners, ResultDispatch(manager, result))

        override fun onCustomizeDataLoaded(
            manager: ResultManager,
            result: CustomizeDataModel
        ) = CallbackRegistry.notifyListeners(dataListeners, SwitchDispatch(manager, 0, result))

        override fun onPopupLoaded(
            manager: ResultManager,
            result: PopupModel
        ) = CallbackRegistry.notifyListeners(dataListeners, PopupDispatch(manager, 0, result))

        // LeaderBoardDispatch takes kind as its last argument, unlike SwitchDispatch and
        // PopupDispatch, where it is second.
        override fun onUrlLoaded(
            manager: ResultManager,
            result: String
        ) = CallbackRegistry.notifyListeners(dataListeners, LeaderBoardDispatch(manager, result, 0))

        override fun onBonusScreenLoaded(
            manager: ResultManager,
            result: BonusScreenDataModel
        ) = CallbackRegistry.notifyListeners(dataListeners, BonusResultCallback(manager, result))

        override fun onPopupUpdated(
            manager: ResultManager,
            result: PopupModel
        ) = CallbackRegistry.notifyListeners(dataListeners, PopupProfileDispatch(manager, result, 0))

        override fun onBoostAddonsLoaded(
            manager: ResultManager,
            result: kotlin.collections.List<BoostAddonModel>
        ) = CallbackRegistry.notifyListeners(dataListeners, ListResultCallback(manager, 0, result))

        override fun onRatesLoaded(
            manager: ResultManager,
            result: RatesModel
        ) = CallbackRegistry.notifyListeners(dataListeners, RatesResultCallback(manager, result, 0))

        override fun onDataLoaded(
            manager: ResultManager,
            result: DashboardData
        ) = CallbackRegistry.notifyListeners(dataListeners, DataResultCallback(manager, result))

        override fun onStatusLoaded(
            manager: ResultManager,
            result: DashboardStatus
        ) = CallbackRegistry.notifyListeners(dataListeners, StatusResultCallback(manager, result))

        override fun onItemsLoaded(
            manager: ResultManager,
            featured: kotlin.collections.List<DashboardItem>,
            recent: kotlin.collections.List<DashboardItem>
        ) = CallbackRegistry.notifyListeners(dataListeners, ItemsResultCallback(manager, featured, recent))

        override fun onClosed(manager: ResultManager) =
            CallbackRegistry.notifyListeners(dataListeners, CloseDispatch(manager))

        override fun onLoadingChanged(
            manager: ResultManager, result: Boolean
        ) = CallbackRegistry.notifyListeners(dataListeners, LoadingDispatch(manager, result))

        override fun onEnabledChanged(
            manager: ResultManager,
            resetLimit: Boolean
        ) = CallbackRegistry.notifyListeners(dataListeners, EnabledResultCallback(manager, resetLimit))

        override fun onLeaderBoardLoaded(
            manager: ResultManager,
            result: LeaderBoardScreenData
        ) = CallbackRegistry.notifyListeners(dataListeners, TypedResultCallback(manager, result, 0))

        override fun onProfileLoaded(
            manager: ResultManager,
            result: ProfileDataModel
        ) = CallbackRegistry.notifyListeners(dataListeners, ProfileResultCallback(manager, result))
    }

    /**
     * Relays each notification action to every entry in notificationListeners.
     */
    val notificationListener = object : NotificationListener {
        override fun onNotification(action: NotificationAction) {
            CallbackRegistry.notifyListeners(notificationListeners, NotificationDispatch(action))
        }
    }

    /**
     * Relays settings changes to dashboardListeners, which are filled only by addActivityListener.
     */
    val settingsListener = object : SettingsListener {
        override fun onStatusChanged(status: Int) {
            CallbackRegistry.notifyListeners(dashboardListeners, StatusChangedCallback(status))
        }

        override fun onValueChanged(
            obj: Any, key: String
        ) {
            CallbackRegistry.notifyListeners(dashboardListeners, KeyValueCallback(key, 0, obj))
        }

        override fun onCleared() {
            // A new callback object is built for each clear, so no state carries between calls.
            CallbackRegistry.notifyListeners(dashboardListeners, AnalyticsLogger())
        }

        override fun onSettingsUpdated(settings: MutableMap<String, out Any>) {
            CallbackRegistry.notifyListeners(dashboardListeners, SettingsCallback(settings))
        }
    }
}
