/*
 * Routes settings actions to callbacks supplied by the owner. matches accepts three action types,
 * and handle dispatches each one, turning toggle actions into boolean flags.
 */
package app.settings2

import android.os.Bundle
import app.action.ActionHandler
import logging.AppLogger
import app.settings.SettingsUpdate
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.common.actions.Toggle

/**
 * A preconfigured [ActionHandler] that handles defined actions for settings items.
 */
class SettingsActionHandler(
    private val onSettingsReset: () -> Unit,
    private val onToggleOn: (Boolean) -> Unit,
    private val onSettingsUpdate: (SettingsUpdate) -> Unit,
    private val onToggleOff: (Boolean) -> Unit
) : ActionHandler(
) {

    override fun matches(action: Action): Boolean =
        action.type in listOf(
            "settings_reset",
            "toggle",
            "settings_update"
        )

    override fun handle(action: Action, source: Bundle?) {
        when (action.type) {
            "settings_reset" -> onSettingsReset()
            "toggle" -> {
                // A null data throws here, while a missing toggle falls to the logging branch.
                // Auto boost goes to onToggleOn and roaming IDD to onToggleOff, each with true for
                // enable.
                when(action.data!!.toggle?.toggleAction) {
                    Toggle.Actions.AUTO_BOOST_ENABLE -> onToggleOn(true)
                    Toggle.Actions.AUTO_BOOST_DISABLE -> onToggleOn(false)
                    Toggle.Actions.ROAMING_IDD_ENABLE -> onToggleOff(true)
                    Toggle.Actions.ROAMING_IDD_DISABLE -> onToggleOff(false)
                    else -> AppLogger.log("Passed an unknown toggle action")
                }
            }
            "settings_update" -> {
                // The callback runs only when a settings update is present; otherwise nothing
                // happens.
                action.data!!.settingsUpdate?.run(onSettingsUpdate)
            }
            else -> {}
        }
    }

}
