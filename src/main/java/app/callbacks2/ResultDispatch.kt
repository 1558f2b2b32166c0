/*
 * Delivers a loaded dashboard result. invoke casts its argument to DashboardDataListener and calls
 * onResultLoaded with the stored manager and content, which may be null.
 */
package app.callbacks2

import app.dashboard.DashboardResult
import app.listeners.DashboardDataListener
import app.services.CallbackRegistry
import app.services2.ResultManager

class ResultDispatch(
    val result: ResultManager,
    val content: DashboardResult?
) : CallbackRegistry.Callback {

    override fun invoke(o: Any) {
        (o as DashboardDataListener).onResultLoaded(result, content)
    }
}
