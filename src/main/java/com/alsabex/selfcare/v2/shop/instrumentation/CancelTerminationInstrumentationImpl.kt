/*
 * Reports toggle taps on a subscription screen to two analytics sinks: each tracker method first
 * logs a resource event through InstrumentationLogger and then records an item through
 * ClevertapUtils. In the subscribe and notify trackers, isOn picks a cterm or a pchurn variant of
 * both the clicked string and the Clevertap item. viewTextMapper supplies the matching view
 * string, so the click events and the view-loaded event name the same view.
 */
package com.alsabex.selfcare.v2.shop.instrumentation

import shop.analytics.SubscriptionToggleTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.au.R
import app.instrumentation.model.InstrumentationLogger

class CancelTerminationInstrumentationImpl : SubscriptionToggleTracker {

    /**
     * Shared by all three trackers: true maps to the cterm view string, false to the pchurn view
     * string, so each event names the view its variant belongs to.
     */
    val viewTextMapper: (Boolean) -> Int = { isOn ->
        if (isOn) R.string.cterm_view else R.string.pchurn_view
    }

    override fun trackSubscribeToggle(isOn: Boolean) {
        InstrumentationLogger.logResourceEvent(if (isOn) R.string.cterm_click_cancel else R.string.pchurn_click_confirm,
                40,
                UserAction.click,
                ViewIdentifierType.uuid,
                listOf(viewTextMapper(isOn)),
                null)
        ClevertapUtils.trackItem(if (isOn) Item.CTermCancel else Item.PChurnCancel, Owner.Growth)
    }

    override fun trackNotifyToggle(isOn: Boolean) {
        InstrumentationLogger.logResourceEvent(if (isOn) R.string.cterm_click_perk else R.string.pchurn_click_rewards,
                40,
                UserAction.click,
                ViewIdentifierType.uuid,
                listOf(viewTextMapper(isOn)),
                null)
        ClevertapUtils.trackItem(if (isOn) Item.CTermPerk else Item.PChurnPerk, Owner.Growth)
    }

    override fun trackAutoRenewToggle(isOn: Boolean) {
        // Unlike the two click trackers, this logs a viewLoaded event whose resource is the view
        // string itself, with no extra view list. Its Clevertap call logs one fixed item whatever
        // isOn is.
        InstrumentationLogger.logResourceEvent(viewTextMapper(isOn),
                56,
                UserAction.viewLoaded,
                ViewIdentifierType.uuid,
                null,
                null)
        ClevertapUtils.logItem(Item.CancelTermination, Owner.Growth, null)
    }

}
