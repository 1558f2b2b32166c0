/*
 * Holds a result and an optional profile until CallbackRegistry replays them on a ResultListener
 * through onProfileLoaded.
 */
package app.callbacks2

import app.services.CallbackRegistry
import app.services2.OperationResult
import com.alsabex.selfcare.data.model.ProfileDataModel
import app.listeners.ResultListener

/**
 * Delivers an operation result with profile data.
 */
class ProfileResultCallback(
    private val result: OperationResult,
    private val profile: ProfileDataModel?
) : CallbackRegistry.Callback {
    /**
     * A null profile reaches the listener as null.
     */
    override fun invoke(listener: Any) {
        (listener as ResultListener).onProfileLoaded(result, profile)
    }
}
