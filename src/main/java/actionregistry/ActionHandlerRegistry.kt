package actionregistry

import actionhandling.ActionHandler
import actiontypes.ActionTypeHandler
import androidx.lifecycle.LifecycleOwner
import com.alsabex.api.model.common.Action

/**
 * A host screen's registry of action handlers: its fragments add the handlers for the action types
 * they take over, each kept while its lifecycle owner lives, and the host looks up the one for an
 * action.
 */
interface ActionHandlerRegistry {
    fun registerActionHandler(actionTypeHandler: ActionTypeHandler, lifecycleOwner: LifecycleOwner?)

    fun findActionHandler(action: Action?, owner: ActionHandler?): ActionHandler?
}
