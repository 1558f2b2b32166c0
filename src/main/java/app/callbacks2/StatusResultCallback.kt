/*
 * Carries a result and an optional BillsOverview for CallbackRegistry to replay on a
 * ResultListener.
 */
package app.callbacks2

import app.referral.BillsOverview
import app.services.CallbackRegistry
import app.services2.OperationResult
import app.listeners.ResultListener

/**
 * Delivers an operation result with a status.
 */
class StatusResultCallback(
    private val result: OperationResult,
    private val status: BillsOverview?
) : CallbackRegistry.Callback {
    /**
     * Listeners that are not ResultListeners throw ClassCastException.
     */
    override fun invoke(listener: Any) {
        (listener as ResultListener).onStatusLoaded(result, status)
    }
}
