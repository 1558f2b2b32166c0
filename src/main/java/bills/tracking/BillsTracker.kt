/*
 * Declares the bills-screen analytics hooks: page load time, page view, four button clicks and
 * handled exceptions.
 */
package bills.tracking

interface BillsTracker {

    fun recordException(message: String?, exception: Throwable)

    fun trackPageLoaded(loadTimeAuMs: Long)

    fun trackBillsViewed()

    fun trackChangeEmailClick()

    fun trackSendEmailClick()

    fun trackViewPdfClick()

    fun trackChangeCardClick()

}
