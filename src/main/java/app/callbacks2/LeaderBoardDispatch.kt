package app.callbacks2

import app.listeners.DashboardDataListener
import app.callbacks.SelfCareScreenListener as DataObserver
import transport.TransportResult
import app.services.CallbackRegistry
import app.services2.ResultManager

import com.alsabex.selfcare.data.model.LeaderBoardScreenData

import java.io.Serializable

/**
 * Kind comes last here. payload must be the url String for kind 0 and LeaderBoardScreenData
 * otherwise, or the cast in invoke throws.
 */
class LeaderBoardDispatch(
    val target: Any,
    val payload: Serializable?,
    val kind: Int
) : CallbackRegistry.Callback {

    // kind 0 notifies a dashboard data listener, any other kind a data observer
    override fun invoke(o: Any) {
        when (kind) {
            0 -> (o as DashboardDataListener).onUrlLoaded(target as ResultManager, payload as String?)
            else -> (o as DataObserver).showLeaderBoard(
                target as TransportResult,
                payload as LeaderBoardScreenData?
            )
        }
    }
}
