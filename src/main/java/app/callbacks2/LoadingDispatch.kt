/*
 * Casts the listener passed to invoke to DashboardDataListener and hands it the stored manager and
 * flag.
 */
package app.callbacks2

import app.listeners.DashboardDataListener
import app.services.CallbackRegistry
import app.services2.ResultManager

class LoadingDispatch(
    val result: ResultManager,
    val value: Boolean
) : CallbackRegistry.Callback {

    override fun invoke(o: Any) {
        (o as DashboardDataListener).onLoadingChanged(result, value)
    }
}
