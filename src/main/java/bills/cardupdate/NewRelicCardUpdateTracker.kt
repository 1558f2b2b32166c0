/*
 * Implements CardUpdateTracker by sending each event to one or more instrumentation backends
 * without keeping any state. Breadcrumbs go through NewRelicUtil, the load and cancel events also
 * go to InstrumentationLogger or AnalyticsLogger, and cancel is also sent to CleverTap.
 */
package bills.cardupdate

import analytics.AnalyticsLogger
import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.instrumentation.newrelic.NewRelicUtil
import com.alsabex.selfcare.au.R

class NewRelicCardUpdateTracker : CardUpdateTracker {

    /**
     * Records a breadcrumb carrying the caller's source, then logs a view-loaded resource event
     * against the change-card page, so one load produces two records.
     */
    override fun trackLoaded(source: String) {
        NewRelicUtil.recordBreadcrumb(
            R.string.credit_card_update_fragment_loaded,
            source,
            null
        )
        InstrumentationLogger.logResourceEvent(
            R.string.bills_change_cc_page,
            56,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null
        )
    }

    override fun trackContinueClick() {
        NewRelicUtil.recordBreadcrumb(
            R.string.cc_continue_click,
            "t",
            null
        )
    }

    /**
     * Cancel is the only event here sent to both AnalyticsLogger and CleverTap, and both calls run
     * unconditionally in that order.
     */
    override fun trackCancel() {
        AnalyticsLogger.logUserAction(
            R.string.bills_change_cc_page,
            R.string.bills_change_cc_cancel,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
        ClevertapUtils.trackItemEvent(item = Item.BillsChangeCCCancel, owner = Owner.CX)
    }

    override fun trackProfileRequested() {
        NewRelicUtil.recordBreadcrumb(
            R.string.get_profile_screen_data_called,
            "t",
            null
        )
    }

    /**
     * The outcome goes in the attribute map under "success", so successful and failed results
     * share one breadcrumb name and differ only by that value.
     */
    override fun trackProfileResult(success: Boolean) {
        NewRelicUtil.recordBreadcrumb(
            R.string.get_profile_screen_data_result_success,
            "t",
            mapOf("success" to success)
        )
    }
}
