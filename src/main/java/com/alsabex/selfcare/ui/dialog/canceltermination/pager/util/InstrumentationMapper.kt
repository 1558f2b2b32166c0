package com.alsabex.selfcare.ui.dialog.canceltermination.pager.util

import shop.analytics.SubscriptionToggleTracker

/**
 * The cancel-termination screen's events, each as the tracker call that reports it; the Boolean
 * is true on the cancel-termination screen and false on the proactive-churn one.
 */
object InstrumentationMapper {
    /** The button that opens the claim dialog. */
    @JvmField
    val LOGGING_FOR_CANCEL_BUTTON: (SubscriptionToggleTracker, Boolean) -> Unit =
        { tracker, isCancelTermination -> tracker.trackSubscribeToggle(isCancelTermination) }
}
