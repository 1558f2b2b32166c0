/*
 * Declares callbacks for load, continue, cancel, and profile request and result events.
 */
package bills.cardupdate

interface CardUpdateTracker {
    fun trackLoaded(source: String)
    fun trackContinueClick()
    fun trackCancel()
    fun trackProfileRequested()
    fun trackProfileResult(success: Boolean)
}
