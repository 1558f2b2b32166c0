package app.callbacks2

import transport.TransportResult
import app.callbacks.SelfCareScreenListener
import app.services.CallbackRegistry
import com.alsabex.selfcare.data.model.CustomizeDataModel
import app.listeners.SettingsListener

/**
 * Type 0 passes a single setting key and value to a settings listener;
 * any other type shows customize data on a [SelfCareScreenListener].
 */
class KeyValueCallback(
    private val key: Any,
    private val type: Int,
    private val value: Any?
) : CallbackRegistry.Callback {
    /**
     * key must be a String for type 0 and a TransportResult otherwise, or the cast throws.
     */
    override fun invoke(listener: Any) {
        when (type) {
            // Value comes before key in this call.
            0 -> (listener as SettingsListener?)?.onValueSet(value, key as String)
            else -> (listener as SelfCareScreenListener).showCustomize((key as TransportResult), value as CustomizeDataModel?)
        }
    }
}
