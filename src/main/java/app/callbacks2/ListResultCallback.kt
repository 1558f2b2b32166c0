package app.callbacks2

import app.callbacks.SelfCareScreenListener
import app.services.CallbackRegistry
import app.services2.OperationResult
import com.alsabex.api.model.account.BoostAddonModel
import transport.TransportResult
import app.listeners.ResultListener

/**
 * Type 0 delivers an operation result with a list;
 * any other type shows a message on a [SelfCareScreenListener].
 */
class ListResultCallback(
    private val result: Any,
    private val type: Int,
    private val value: Any?
) : CallbackRegistry.Callback {
    /**
     * type decides the listener cast and how result and value are cast; any mismatch throws
     * ClassCastException.
     */
    override fun invoke(listener: Any) {
        when (type) {
            // The cast leaves the element types unchecked.
            0 -> (listener as ResultListener).onBoostAddonsLoaded(result as OperationResult, value as List<BoostAddonModel>?)
            else -> (listener as SelfCareScreenListener).showMessage(result as TransportResult, value as String?)
        }
    }
}
