package app.callbacks2

import app.listeners.DashboardDataListener
import app.callbacks.SelfCareScreenListener as DataObserver
import transport.TransportResult
import app.services.CallbackRegistry
import app.services2.ResultManager

import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.data.model.ProfileDataModel

import java.io.Serializable

/**
 * Kind comes last here. model must be a PopupModel for kind 0 and a ProfileDataModel otherwise;
 * target must be a ResultManager or a TransportResult to match.
 */
class PopupProfileDispatch(
    val target: Any,
    val model: Serializable?,
    val kind: Int
) : CallbackRegistry.Callback {

    // kind 0 notifies a dashboard data listener, any other kind a data observer
    override fun invoke(o: Any) {
        when (kind) {
            0 -> (o as DashboardDataListener).onPopupUpdated(target as ResultManager, model as PopupModel?)
            else -> (o as DataObserver).showProfile(
                target as TransportResult,
                model as ProfileDataModel?
            )
        }
    }
}
