/*
 * Sends dashboard analytics events in response to the MediaControls callbacks, using
 * AnalyticsLogger or InstrumentationLogger, with several callbacks also recording a CleverTap
 * item. The dashboardUuid lambda picks the dashboard view string resource from the revamp flag,
 * and that id is used either as the logged resource or as the identifier hierarchy. No mutable
 * state is kept, so the callbacks can arrive in any order.
 */
package com.alsabex.selfcare.v2.dashboard.instrumentation

import analytics.AnalyticsLogger
import androidx.compose.ui.layout.MiscHelpers
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.au.R
import app.controls.MediaControls
import app.instrumentation.model.InstrumentationLogger

internal class DashboardInstrumentationImpl : MediaControls {
    /**
     * Maps the revamp flag to a dashboard view resource id: true gives view_dashboard_ncl and
     * false gives view_dashboard.
     */
    private val dashboardUuid: (Boolean) -> Int = { isRevampEnabled ->
        if (isRevampEnabled) R.string.view_dashboard_ncl else R.string.view_dashboard
    }

    override fun onShow() {
        ClevertapUtils.trackItem(Item.RoamingDashboard, Owner.Product)
    }

    override fun onReset() {
        // The view id here is fixed to the ncl variant and does not follow any revamp flag.
        AnalyticsLogger.logGuestEvent(
            uuid = R.string.view_dashboard_ncl,
            labelId = R.string.guest_login_from_dashboard,
            screenIdentifierType = ViewIdentifierType.registration,
            action = UserAction.click
        )
    }

    override fun onHide() {
        // Help clicks always use the non-revamp dashboard id as their hierarchy, because the flag
        // is passed as false.
        InstrumentationLogger.logResourceEvent(
            resourceString = R.string.click_help_menu_widget,
            identifierType = ViewIdentifierType.uuid,
            actionType = UserAction.click,
            identifierHierarchy = listOf(dashboardUuid(false))
        )
        ClevertapUtils.trackItem(Item.ToolbarHelp, Owner.CX)
    }

    override fun onClear() {
        InstrumentationLogger.logResourceEvent(
            resourceString = R.string.promotional_banner_click,
            identifierType = ViewIdentifierType.referralbanner,
            actionType = UserAction.click
        )
    }

    override fun onMessage(message: String?) {
        // The incoming message is attached under the "ab_test" key, so the view-loaded event
        // carries the A/B value; message may be null.
        InstrumentationLogger.logResourceEvent(
            resourceString = dashboardUuid(false),
            identifierType = ViewIdentifierType.uuid,
            actionType = UserAction.viewLoaded,
            actionData = MiscHelpers.singletonMap("ab_test", message)
        )
        ClevertapUtils.trackItemOwner(Item.RevampDashboardTelco, Owner.CX, null)
    }

    /**
     * The flag drives both the resource and the hierarchy: true logs click_notification_ncl under
     * [view_dashboard_ncl], while false logs click_notification under [view_dashboard].
     */
    override fun onLoading(isRevampEnabled: Boolean) {
        InstrumentationLogger.logResourceEvent(
            resourceString = if (isRevampEnabled) R.string.click_notification_ncl else R.string.click_notification,
            identifierType = ViewIdentifierType.uuid,
            actionType = UserAction.click,
            identifierHierarchy = listOf(dashboardUuid(isRevampEnabled))
        )
        // The CleverTap item is recorded only on the revamp path.
        if (isRevampEnabled) {
            ClevertapUtils.trackItem(Item.ToolbarNotifs, Owner.Marketing)
        }
    }

    override fun onRetry() {
    }
}
