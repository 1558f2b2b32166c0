package app.callbacks2

import app.referral.Balance
import app.services.CallbackRegistry
import app.services2.OperationResult
import app.listeners.ResultListener

/**
 * Delivers an operation result with a balance.
 */
class DataResultCallback(
    private val result: OperationResult,
    private val data: Balance?
) : CallbackRegistry.Callback {
    /**
     * The balance reaches onDataLoaded unchanged; a listener that is not a ResultListener
     * throws ClassCastException.
     */
    override fun invoke(listener: Any) {
        (listener as ResultListener).onDataLoaded(result, data)
    }
}
