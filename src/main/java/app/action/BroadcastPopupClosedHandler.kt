package app.action

import android.os.Bundle
import com.alsabex.api.model.common.Action

/**
 * CleverTap action handler for the "broadcast_success_popup_closed" action.
 *
 * The callback receives the extras that came with the action.
 */
class BroadcastPopupClosedHandler(val callback: (extras: Bundle?)->Unit) : ActionHandler(){
    private val actionName: String = "broadcast_success_popup_closed"

    /**
     * Exact, case-sensitive comparison; an action with a null type never matches.
     */
    override fun matches(action: Action) = action.type == actionName

    override fun handle(action: Action, extras: Bundle?) {
        callback(extras)
    }
}
