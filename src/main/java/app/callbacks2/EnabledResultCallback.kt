/*
 * Holds a result and a flag until CallbackRegistry hands over a listener.
 */
package app.callbacks2

import app.services.CallbackRegistry
import app.services2.OperationResult
import app.listeners.ResultListener

/**
 * Delivers an operation result with a boolean flag.
 */
class EnabledResultCallback(
    private val result: OperationResult,
    private val enabled: Boolean
) : CallbackRegistry.Callback {
    /**
     * Anything but a ResultListener throws ClassCastException here.
     */
    override fun invoke(listener: Any) {
        (listener as ResultListener).onEnabledChanged(result, enabled)
    }
}
