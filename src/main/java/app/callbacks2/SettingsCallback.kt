package app.callbacks2

import app.services.CallbackRegistry
import app.listeners.SettingsListener

/**
 * Passes a settings map to a settings listener.
 */
class SettingsCallback(
    private val settings: Map<*, *>
) : CallbackRegistry.Callback {
    /**
     * Any listener that is not a SettingsListener throws ClassCastException here.
     */
    override fun invoke(listener: Any) {
        (listener as SettingsListener?)?.applyAttributes(settings as Map<String, Any>)
    }
}
