package ge

import android.os.Bundle
import app.action.ActionHandler
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.common.ActionStatusHolder
import com.alsabex.api.model.common.actions.Toggle

/**
 * Takes over the voicemail toggle from the page's settings row: enabling or disabling voicemail
 * is handed to [callback] as the setting's new value, "enable" or "disable", with the toggle, whose
 * action_success and action_failure say what follows.
 */
class ActionStatusCallback(private val callback: (String, ActionStatusHolder?) -> Unit) : ActionHandler() {

    override fun matches(action: Action): Boolean =
        action.type == "toggle" && action.data?.toggle?.toggleAction.let {
            it == Toggle.Actions.VOICEMAIL_ENABLE || it == Toggle.Actions.VOICEMAIL_DISABLE
        }

    override fun handle(action: Action, extras: Bundle?) {
        when (action.data?.toggle?.toggleAction) {
            Toggle.Actions.VOICEMAIL_ENABLE -> callback("enable", action.data?.toggle)
            Toggle.Actions.VOICEMAIL_DISABLE -> callback("disable", action.data?.toggle)
            else -> {}
        }
    }
}
