/*
 * Sends bills-screen events to several analytics back ends. Each click goes to one of two
 * instrumentation loggers plus a ClevertapUtils item event. The page view goes to
 * InstrumentationTracker plus a ClevertapUtils event. Load time and handled exceptions go to New
 * Relic. The class holds no state, so its methods can be called in any order and more than once.
 */
package bills.tracking

import analytics.InstrumentationTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.instrumentation.newrelic.NewRelicUtil
import com.alsabex.selfcare.au.R
import com.newrelic.agent.android.NewRelic
import analytics.AnalyticsLogger
import logging.AppLogger
import strings.StringResolver

class BillsTrackerImpl : BillsTracker {

    override fun trackChangeEmailClick() {
        // The email clicks pass resource IDs for page and element to AnalyticsLogger. The PDF and
        // card clicks below instead use InstrumentationTracker, with the page name resolved to a
        // string.
        AnalyticsLogger.logAction(
            R.string.bills_page,
            R.string.bills_change_email,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
        ClevertapUtils.trackItem(Item.BillsChangeEmail, Owner.CX, null, 12)
    }

    override fun trackSendEmailClick() {
        AnalyticsLogger.logAction(
            R.string.bills_page,
            R.string.bills_send_email,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
        ClevertapUtils.trackItem(Item.BillsSendEmail, Owner.CX, null, 12)
    }

    override fun trackViewPdfClick() {
        InstrumentationTracker.track(
            R.string.bills_pdf_request,
            ViewIdentifierType.uuid,
            UserAction.click,
            StringResolver.getString(R.string.bills_page),
            null,
            40
        )
        ClevertapUtils.trackItem(Item.BillsViewPdf, Owner.CX, null, 12)
    }

    override fun trackChangeCardClick() {
        InstrumentationTracker.track(
            R.string.bills_charge_to_change,
            ViewIdentifierType.uuid,
            UserAction.click,
            StringResolver.getString(R.string.bills_page),
            null,
            40
        )
        ClevertapUtils.trackItem(Item.BillsChangeCC, Owner.CX, null, 12)
    }

    override fun recordException(message: String?, exception: Throwable) {
        // Does nothing when New Relic is disabled. A Throwable that is not an Exception, such as
        // an Error, is never recorded, and message is not used.
        if (!NewRelicUtil.disabled && exception is Exception) {
            val attrs = NewRelicUtil.buildAttributes(R.string.handled_exception, null, null)
            // A failure inside the New Relic call is only logged, so recording an exception never
            // throws to the caller.
            try {
                NewRelic.recordHandledException(exception, attrs)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    override fun trackPageLoaded(loadTimeAuMs: Long) {
        // The time is passed through unchanged under the fixed name IntlBillFragment, whichever
        // screen calls this.
        NewRelicUtil.recordLoadTime(
            "IntlBillFragment",
            loadTimeAuMs,
            R.string.page_loaded)
    }

    override fun trackBillsViewed() {
        // The page view uses the viewLoaded action instead of click, with no page-name argument.
        InstrumentationTracker.track(R.string.bills_page, ViewIdentifierType.uuid, UserAction.viewLoaded, null, null, 56)
        ClevertapUtils.trackEvent(R.string.ct_bills_viewed, null)
    }
}
