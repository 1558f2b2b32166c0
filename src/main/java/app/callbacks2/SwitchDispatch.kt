package app.callbacks2

import app.listeners.DashboardDataListener
import app.listeners.SettingsListener as ValueObserver
import app.services.CallbackRegistry
import app.services2.ResultManager

import com.alsabex.selfcare.data.model.CustomizeDataModel

/**
 * target and payload are untyped and must match kind, or the cast in invoke throws
 * ClassCastException.
 */
class SwitchDispatch(
    val target: Any,
    val kind: Int,
    val payload: Any?
) : CallbackRegistry.Callback {
    // kind 0 notifies a dashboard data listener, any other kind a value observer
    override fun invoke(o: Any) {
        when (kind) {
            0 -> (o as DashboardDataListener).onCustomizeDataLoaded(target as ResultManager, payload as CustomizeDataModel?)
            else -> (o as ValueObserver).onValueSet(payload, target as String)
        }
    }
}
