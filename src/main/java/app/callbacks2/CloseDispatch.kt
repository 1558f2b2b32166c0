/*
 * Casts the listener passed to invoke to DashboardDataListener and calls onClosed with the stored
 * manager.
 */
package app.callbacks2

import app.listeners.DashboardDataListener
import app.services.CallbackRegistry
import app.services2.ResultManager

class CloseDispatch(val result: ResultManager) : CallbackRegistry.Callback {

    override fun invoke(o: Any) {
        (o as DashboardDataListener).onClosed(result)
    }
}
