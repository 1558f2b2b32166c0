/*
 * Holds a result and two lists until CallbackRegistry replays them on a ResultListener.
 */
package app.callbacks2

import app.dashboard.DashboardItem
import app.services.CallbackRegistry
import app.services2.OperationResult
import app.listeners.ResultListener

/**
 * Delivers an operation result with two lists.
 */
class ItemsResultCallback(
    private val result: OperationResult,
    private val items: List<*>?,
    private val extras: List<*>?
) : CallbackRegistry.Callback {
    /**
     * These casts are unchecked, so wrong element types fail only when the elements are read.
     */
    override fun invoke(listener: Any) {
        (listener as ResultListener).onItemsLoaded(result, items as List<DashboardItem>?, extras as List<DashboardItem>?)
    }
}
