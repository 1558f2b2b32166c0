package app.callbacks2

import app.callbacks.UserProfileListener
import app.services.CallbackRegistry
import app.services2.OperationResult
import transport.TransportResult
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.selfcare.data.model.RatesModel
import app.listeners.ResultListener
import java.io.Serializable

/**
 * Type 0 delivers an operation result with rates;
 * any other type delivers a user profile to a [UserProfileListener].
 */
class RatesResultCallback(
    private val result: Any,
    private val model: Serializable?,
    private val type: Int
) : CallbackRegistry.Callback {
    /**
     * result and model are typed loosely, so only these casts check them, and they throw on
     * mismatch.
     */
    override fun invoke(listener: Any) {
        when (type) {
            // Only type 0 yields rates; any other value expects a UserProfileListener.
            0 -> (listener as ResultListener).onRatesLoaded(result as OperationResult, model as RatesModel?)
            else -> (listener as UserProfileListener).onProfileLoaded((result as TransportResult), model as UserProfileModel?)
        }
    }
}
