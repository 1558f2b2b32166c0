/*
 * Routes a result and payload to one of two listener kinds, choosing by type at replay time.
 */
package app.callbacks2

import app.callbacks.SelfCareScreenListener
import app.services.CallbackRegistry
import app.services2.OperationResult
import transport.TransportResult
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import app.listeners.ResultListener
import java.io.Serializable

/**
 * Type 0 delivers a leader board result to a [ResultListener];
 * any other type shows a popup on a [SelfCareScreenListener].
 */
class TypedResultCallback(
    private val result: Any,
    private val payload: Serializable?,
    private val type: Int
) : CallbackRegistry.Callback {
    override fun invoke(listener: Any) {
        // Only 0 is special: 1, -1 or any other value takes the else branch, which calls
        // showBanner with a TransportResult and a PopupModel.
        when (type) {
            // Here result must be an OperationResult and payload a LeaderBoardScreenData or null.
            0 -> (listener as ResultListener).onLeaderBoardLoaded(
                (result as OperationResult),
                payload as LeaderBoardScreenData?
            )
            else -> {
                (listener as SelfCareScreenListener).showBanner((result as TransportResult), payload as PopupModel?)
            }
        }
    }
}
