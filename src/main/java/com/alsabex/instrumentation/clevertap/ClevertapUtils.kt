/*
 * Routes analytics events from many entry points into one private send. That send first notifies
 * every registered listener and then, when the stored AnalyticsState enables CleverTap, pushes the
 * event to CleverTap's default instance. The tap, screen, item and text helpers build their
 * properties from a localized item name and owner pair. The integer overloads resolve a string
 * resource, and the Any overloads take the event from an AnalyticsProvider. initialize must run
 * first, because it stores the Context that resolves resources and reaches CleverTap; until then
 * the item and resource based helpers drop their event. The profile and notification helpers call
 * CleverTap directly.
 */
package com.alsabex.instrumentation.clevertap

import analytics.AnalyticsProvider
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.analytics3.AnalyticsListener
import app.analytics3.AnalyticsState
import app.userprefs.CredentialsPreferences
import com.alsabex.instrumentation.clevertap.model.Analytics
import com.clevertap.android.sdk.CleverTapAPI
import logging.AppLogger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's analytics events: each goes to every registered listener (the clickstream trackers)
 * and, while CleverTap is enabled, to CleverTap. An event names what happened (Event), to what
 * (Item) and which team owns it (Owner), plus the caller's properties.
 */
object ClevertapUtils {
    /**
     * Set by initialize. While it is null, the item, owner and resource based helpers,
     * syncUserProfile and withSubItem's addition all return without effect, and cleverTapApi is
     * null.
     */
    private var context: Context? = null
    /**
     * Null before initialize, which isEnabled reads as CleverTap disabled.
     */
    private var state: AnalyticsState? = null

    /** Listeners that receive every event; AmApplication adds the clickstream tracker. */
    val instrumentationManagers: MutableList<AnalyticsListener> = CopyOnWriteArrayList()

    /** CleverTap's instance, once initialize has run. */
    val cleverTapApi: CleverTapAPI?
        get() = context?.let { CleverTapAPI.getDefaultInstance(it) }

    val clevertapDefaultInstance: CleverTapAPI?
        get() = cleverTapApi

    fun initialize(application: Application, config: AnalyticsState) {
        context = application
        state = config
        if (config.enableInstrumentation) {
            // Debug logging follows enableInstrumentation rather than enableClevertap, so it can
            // be on while no events are pushed.
            CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.DEBUG)
        }
    }

    /**
     * The == true comparison turns a missing state into false.
     */
    fun isEnabled(): Boolean = state?.enableClevertap == true

    fun isCleverTapEnabled(): Boolean = isEnabled()

    fun isCleverTapUserUpdateEnabled(): Boolean = isEnabled()

    // Events named by a string resource or by text.

    fun pushEvent(eventName: Int, properties: Map<String, Any?>?) = send(eventName, properties)

    /**
     * Same as pushEvent, and h below does the same: eventName is a string resource id resolved
     * through the stored context.
     */
    fun trackEvent(eventName: Int, properties: Map<String, Any?>?) = send(eventName, properties)

    fun h(eventName: Int, properties: Map<String, Any?>?) = send(eventName, properties)

    /**
     * Passes the text name straight on, so listeners receive it even before initialize.
     */
    fun recordEvent(eventName: String) = send(eventName, null)

    // Taps.

    fun trackEvent(item: Item, owner: Owner, params: Map<String, Any?>? = null) = send(Event.Tap, item, owner, params)

    fun trackClick(item: Item, owner: Owner, params: Map<String, Any?>? = null, primary: Boolean = false) =
        send(Event.Tap, item, owner, params)

    fun button(item: Item, owner: Owner, params: Map<String, Any?>? = null) = send(Event.Tap, item, owner, params)

    fun clickEvent(item: Item, owner: Owner, params: Map<String, Any?>?) = send(Event.Tap, item, owner, params)

    fun pushItemAction(event: Item, owner: Owner, properties: Map<String, Any?>?) = send(Event.Tap, event, owner, properties)

    fun trackItem(item: Item, owner: Owner, params: Map<String, Any?>? = null, defaults: Int = 0) =
        send(Event.Tap, item, owner, params)

    fun trackItemEvent(item: Item, owner: Owner) = send(Event.Tap, item, owner, null)

    fun logItemClick(item: Item, owner: Owner, params: Map<String, Any?>?, defaults: Int) = send(Event.Tap, item, owner, params)

    /**
     * A non-null subItem adds its localized text under the localized ItemType key; with a null
     * subItem the params pass through unchanged.
     */
    fun logButtonClicked(item: Item, owner: Owner, subItem: Item?, params: Map<String, Any?>?) =
        send(Event.Tap, item, owner, withSubItem(subItem, params))

    fun trackItemClick(item: Item, owner: Owner, subItem: Item?, params: Map<String, Any?>? = null) =
        send(Event.Tap, item, owner, withSubItem(subItem, params))

    // Screens and items shown.

    fun trackPageView(item: Item, owner: Owner, params: Map<String, Any?>?) = send(Event.DisplayScreen, item, owner, params)

    /**
     * Sends DisplayScreen like trackPageView, and the helpers below through logItem do the same.
     */
    fun pageView(item: Item, owner: Owner, params: Map<String, Any?>?) = send(Event.DisplayScreen, item, owner, params)

    fun viewEvent(item: Item, owner: Owner, params: Map<String, Any?>?) = send(Event.DisplayScreen, item, owner, params)

    fun trackView(item: Item, owner: Owner, params: Map<String, Any?>?) = send(Event.DisplayScreen, item, owner, params)

    fun trackViewed(item: Item, owner: Owner, params: Map<String, Any?>?) = send(Event.DisplayScreen, item, owner, params)

    fun pushItemView(item: Item, owner: Owner, params: Map<String, Any?>?) = send(Event.DisplayScreen, item, owner, params)

    fun trackItemViewed(item: Item, owner: Owner, params: Map<String, Any?>?) = send(Event.DisplayScreen, item, owner, params)

    fun trackItemOwner(item: Item, owner: Owner, params: Map<String, Any?>?) = send(Event.DisplayScreen, item, owner, params)

    fun logHelpTelcoViewed(item: Item, owner: Owner, params: Map<String, Any?>?) = send(Event.DisplayScreen, item, owner, params)

    fun logItem(item: Item, owner: Owner, params: Map<String, Any?>?) = send(Event.DisplayScreen, item, owner, params)

    /**
     * Popups use DisplayItem rather than DisplayScreen.
     */
    fun trackPopupView(item: Item, owner: Owner, params: Map<String, Any?>?) = send(Event.DisplayItem, item, owner, params)

    fun textContent(item: Item, owner: Owner, params: Map<String, Any?>?) = send(Event.TextEnter, item, owner, params)

    // Server models that carry their own analytics event.

    fun trackPageView(response: Any) = send(response)

    /**
     * Like every Any overload here, only an AnalyticsProvider with non-null analytics is sent; any
     * other model is dropped silently.
     */
    fun trackPageLoaded(response: Any) = send(response)

    fun trackQuiltResponse(response: Any) = send(response)

    fun trackQuiltPage(page: Any) = send(page)

    fun pageLoadViewContext(response: Any) = send(response)

    fun logImpression(item: Any) = send(item)

    fun recordActionEventAsync(action: Any) = send(action)

    fun trackAction(action: Any) = send(action)

    fun logAction(action: Any) = send(action)

    fun trackPopup(popup: Any) = send(popup)

    fun trackPopupButton(button: Any) = send(button)

    fun trackPopupButtonClick(button: Any) = send(button)

    fun trackButtonClick(button: Any) = send(button)

    fun trackCancel(cancel: Any) = send(cancel)

    fun trackAddon(addon: Any) = send(addon)

    fun trackPlanAddonPopupShown(planAddon: Any) = send(planAddon)

    fun trackPlanUpdatePopupShown(popup: Any) = send(popup)

    // The user's CleverTap profile.

    fun updateProfile() = syncUserProfile()

    /**
     * Logs the user in on CleverTap with Identity and Phone from the stored credentials, but only
     * once initialized and enabled.
     */
    fun syncUserProfile() {
        val appContext = context ?: return
        if (!isEnabled()) return
        val credentials = CredentialsPreferences(appContext)
        val profile = HashMap<String, Any>()
        profile["Identity"] = credentials.getUserId()
        profile["Phone"] = credentials.normalizedPhoneNumber
        cleverTapApi?.onUserLogin(profile)
    }

    /**
     * A literal event name, not a string resource, so it does not depend on the stored context.
     */
    fun pushRegistrationEvent() = send("Registration Done", null)

    fun postClevertapProfilePush(params: Map<String, Any>) {
        // Profile pushes skip the listeners; they go only to CleverTap, and only while it is
        // enabled.
        if (isEnabled()) cleverTapApi?.pushProfile(params)
    }

    fun cleverTapAddEventInCloud(params: Map<String, Any>) = postClevertapProfilePush(params)

    // CleverTap push notifications.

    fun createNotificationChannel(context: Context, channelName: String) {
        // channelName serves as both channel id and name, with an empty description and default
        // importance.
        CleverTapAPI.createNotificationChannel(context, channelName, channelName, "", NotificationManager.IMPORTANCE_DEFAULT, true)
    }

    fun createNotification(context: Context, extras: Bundle) {
        // There is no isEnabled check, so the extras go to CleverTap whatever the state.
        CleverTapAPI.createNotification(context, extras)
    }

    private fun withSubItem(subItem: Item?, params: Map<String, Any?>?): Map<String, Any?>? {
        val appContext = context ?: return params
        if (subItem == null) return params
        // Builds a new map in which a params entry under the same key is replaced. For example,
        // {"screen": "Home"} with sub-item text "Pay" gives {"screen": "Home", <ItemType name>:
        // "Pay"}.
        return (params ?: emptyMap()) + (Keys.ItemType.getLocalizedName(appContext) to subItem.getLocalizedText(appContext))
    }

    private fun send(event: Event, item: Item, owner: Owner, params: Map<String, Any?>?) {
        val appContext = context ?: return
        val properties = LinkedHashMap<String, Any?>()
        // The LinkedHashMap keeps the order name, owner, params; because params are put last, they
        // override a name or owner entry under the same localized key.
        properties[Keys.Name.getLocalizedName(appContext)] = item.getLocalizedText(appContext)
        val ownerPair = owner.getLocalizedPair(appContext)
        properties[ownerPair.first] = ownerPair.second
        params?.let { properties.putAll(it) }
        // getResValue gives a string resource id, which is resolved to the event name here.
        send(appContext.getString(event.getResValue()), properties)
    }

    private fun send(eventName: Int, properties: Map<String, Any?>?) {
        val appContext = context ?: return
        send(appContext.getString(eventName), properties)
    }

    private fun send(model: Any) {
        // The safe cast drops models that are not AnalyticsProvider, and ?: return drops a null
        // provideAnalytics.
        val analytics = (model as? AnalyticsProvider)?.provideAnalytics() ?: return
        send(analytics.eventName, analytics.data)
    }

    private fun send(eventName: String, properties: Map<String, Any?>?) {
        // Null values are removed first, so {"a": 1, "b": null} becomes {"a": 1}.
        val values = properties.orEmpty().filterValues { it != null }.mapValues { it.value as Any }
        val analytics = Analytics().apply {
            this.eventName = eventName
            // Listeners get string values (1 becomes "1"), while CleverTap below gets the original
            // types.
            data = values.mapValues { it.value.toString() }
        }
        // Listeners receive every event before the enabled check, so they keep getting events
        // while CleverTap is off. The copy-on-write list lets listeners be added alongside this
        // loop without breaking it. An exception from a listener is not caught here.
        instrumentationManagers.forEach { it.onAnalytics(analytics) }
        if (!isEnabled()) return
        // Exceptions from CleverTap's push are logged, not rethrown.
        try {
            cleverTapApi?.pushEvent(eventName, values)
        } catch (e: Exception) {
            AppLogger.tag("ClevertapUtils").logError(e)
        }
    }
}
