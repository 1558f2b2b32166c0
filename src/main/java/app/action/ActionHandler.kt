package app.action

import android.os.Bundle
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils

/**
 * Base CleverTap action handler.
 *
 * Actions without a type are ignored; the others are tracked and then passed to [handle].
 */
abstract class ActionHandler: actions.ActionHandler{
    /**
     * Null actions and actions with no type are dropped here, so neither tracking nor handle ever
     * sees them.
     */
    final override fun handleAction(action: Action?, extras: Bundle?) {
        action ?: return
        action.type ?: return
        // Tracking runs before handle, so the action is recorded even if handle throws.
        ClevertapUtils.trackAction(action)
        handle(action, extras)
    }

    abstract fun matches(action: Action): Boolean

    abstract fun handle(action: Action, extras: Bundle?)
}
