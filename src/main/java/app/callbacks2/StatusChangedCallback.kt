package app.callbacks2

import app.listeners.SettingsListener
import app.services.CallbackRegistry

/** Passes a status change to a settings listener. */
class StatusChangedCallback(private val status: Int) : CallbackRegistry.Callback {
    override fun invoke(listener: Any) {
        (listener as SettingsListener).onStatusChanged(status)
    }
}
