/*
 * Packs an operation result and optional bonus screen data so that CallbackRegistry can replay
 * them later on a ResultListener.
 */
package app.callbacks2

import app.services.CallbackRegistry
import app.services2.OperationResult
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import app.listeners.ResultListener

/**
 * Delivers an operation result with bonus screen data.
 */
class BonusResultCallback(
    private val result: OperationResult,
    private val bonusData: BonusScreenDataModel?
) : CallbackRegistry.Callback {
    /**
     * A null bonusData is passed through unchanged.
     */
    override fun invoke(listener: Any) {
        (listener as ResultListener).onBonusScreenLoaded(result, bonusData)
    }
}
